/*
 * Packages a future with a legacy browser-service callback as a Runnable; running it passes both
 * to the static method w6.D, future first and callback second.
 */
package androidx.media3.session;

import androidx.media3.session.legacy.MediaBrowserServiceCompat;

import com.google.common.util.concurrent.ListenableFuture;

public final class t6 implements Runnable {
    public final ListenableFuture a;
    public final MediaBrowserServiceCompat.k b;

    public t6(ListenableFuture listenableFuture, MediaBrowserServiceCompat.k callback) {
        this.a = listenableFuture;
        this.b = callback;
    }

    @Override
    public final void run() {
        w6.D(this.a, this.b);
    }
}
