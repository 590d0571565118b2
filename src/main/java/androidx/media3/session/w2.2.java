/*
 * Remote session task bound to one controller implementation; executing it passes that controller,
 * the session binder and the int to MediaControllerImplBase.K0, and any RemoteException
 * propagates.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class w2 implements MediaControllerImplBase.RemoteSessionTask {
    public final MediaControllerImplBase a;

    public w2(MediaControllerImplBase mediaControllerImplBase) {
        this.a = mediaControllerImplBase;
    }

    @Override
    public final void a(IMediaSession iMediaSession, int i) throws RemoteException {
        MediaControllerImplBase.K0(this.a, iMediaSession, i);
    }
}
