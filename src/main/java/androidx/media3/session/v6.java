/*
 * Packages a future with a legacy browser-service callback as a Runnable; running it passes both
 * to the static method w6.P, future first and callback second.
 */
package androidx.media3.session;

import androidx.media3.session.legacy.MediaBrowserServiceCompat;

import com.google.common.util.concurrent.ListenableFuture;

public final class v6 implements Runnable {
    public final ListenableFuture a;
    public final MediaBrowserServiceCompat.k b;

    public v6(ListenableFuture listenableFuture, MediaBrowserServiceCompat.k callback) {
        this.a = listenableFuture;
        this.b = callback;
    }

    @Override
    public final void run() {
        w6.P(this.a, this.b);
    }
}
