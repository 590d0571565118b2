/*
 * OnFailureListener for a Play services Task. It holds a Kotlin Function1 and, on each failure,
 * passes that function and the exception to TaskCallbacks.invokeFailure.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.functions.Function1;

/**
 * Forwards a task failure to the given callback.
 */
public final class CallbackFailureListener implements OnFailureListener {
    public final Function1 callback;

    public CallbackFailureListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Exception e) {
        TaskCallbacks.invokeFailure(callback, e);
    }
}
