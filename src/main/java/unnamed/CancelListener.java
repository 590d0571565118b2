/*
 * A cancellation listener for a Play services Task. Each time the task reports cancellation, it
 * passes the callback it was built with to ErrorCallbacks.notifyCanceled.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;

import kotlin.jvm.functions.Function1;

public final class CancelListener implements OnCanceledListener {
    public final Function1 callback;

    public CancelListener(Function1 function1) {
        this.callback = function1;
    }

    @Override // com.google.android.gms.tasks.OnCanceledListener
    public final void onCanceled() {
        ErrorCallbacks.notifyCanceled(this.callback);
    }
}
