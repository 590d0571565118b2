/*
 * Remote session task that keeps a controller implementation and a list; when executed with a
 * session binder and int, it forwards all four to MediaControllerImplBase.t, and a RemoteException
 * from that call propagates to the caller.
 */
package androidx.media3.session;

import android.os.RemoteException;

import java.util.List;

public final class u0 implements MediaControllerImplBase.RemoteSessionTask {
    public final MediaControllerImplBase a;
    public final List b;

    public u0(MediaControllerImplBase mediaControllerImplBase, List list) {
        this.a = mediaControllerImplBase;
        this.b = list;
    }

    @Override
    public final void a(IMediaSession iMediaSession, int i) throws RemoteException {
        MediaControllerImplBase.t(this.a, this.b, iMediaSession, i);
    }
}
