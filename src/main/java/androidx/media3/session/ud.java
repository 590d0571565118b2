/*
 * Consumer bound to a connected controller and a request code; each accepted object is cast to
 * ListenableFuture and passed with both captured values to MediaSessionStub.U1, so a non-future
 * argument throws ClassCastException.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

import com.google.common.util.concurrent.ListenableFuture;

public final class ud implements Consumer {
    public final MediaSession.f a;
    public final int b;

    public ud(MediaSession.f connectedController, int requestCode) {
        this.a = connectedController;
        this.b = requestCode;
    }

    @Override
    public final void accept(Object obj) {
        MediaSessionStub.U1(this.a, this.b, (ListenableFuture) obj);
    }
}
