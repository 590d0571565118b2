/*
 * Remote session task bound to one controller implementation; executing it passes that controller,
 * the session binder and the int to MediaControllerImplBase.D0, and any RemoteException
 * propagates.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class u1 implements MediaControllerImplBase.RemoteSessionTask {
    public final MediaControllerImplBase a;

    public u1(MediaControllerImplBase mediaControllerImplBase) {
        this.a = mediaControllerImplBase;
    }

    @Override
    public final void a(IMediaSession iMediaSession, int i) throws RemoteException {
        MediaControllerImplBase.D0(this.a, iMediaSession, i);
    }
}
