/*
 * Remote session task that pairs a controller implementation with a Surface; executing it with a
 * session binder and int hands all four to MediaControllerImplBase.h, and a RemoteException from
 * that call propagates.
 */
package androidx.media3.session;

import android.os.RemoteException;
import android.view.Surface;

public final class w0 implements MediaControllerImplBase.RemoteSessionTask {
    public final MediaControllerImplBase a;
    public final Surface b;

    public w0(MediaControllerImplBase mediaControllerImplBase, Surface surface) {
        this.a = mediaControllerImplBase;
        this.b = surface;
    }

    @Override
    public final void a(IMediaSession iMediaSession, int i) throws RemoteException {
        MediaControllerImplBase.h(this.a, this.b, iMediaSession, i);
    }
}
