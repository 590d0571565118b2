/*
 * A Runnable that captures a network-type listener and a context, so the pair can later be handed
 * together to a network-type observer call.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.util.NetworkTypeObserver;

public final class NetworkObserverRunnable implements Runnable {
    public final Context context;
    public final NetworkTypeObserver.d listener;

    public NetworkObserverRunnable(NetworkTypeObserver.d listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        ((NetworkTypeObserver.d) null).a(this.listener, this.context);
    }
}
