/*
 * Remote session task holding a controller implementation and an androidx.media3.common.f value;
 * when executed with a session binder and int, it calls MediaControllerImplBase.p1 with all four
 * and propagates any RemoteException.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class v0 implements MediaControllerImplBase.RemoteSessionTask {
    public final MediaControllerImplBase a;
    public final androidx.media3.common.f b;

    public v0(MediaControllerImplBase mediaControllerImplBase, androidx.media3.common.f params) {
        this.a = mediaControllerImplBase;
        this.b = params;
    }

    @Override
    public final void a(IMediaSession iMediaSession, int i) throws RemoteException {
        MediaControllerImplBase.p1(this.a, this.b, iMediaSession, i);
    }
}
