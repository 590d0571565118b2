/*
 * Remote session task bound to one controller implementation; executing it passes that controller,
 * the session binder and the int to MediaControllerImplBase.z0, and any RemoteException
 * propagates.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class v2 implements MediaControllerImplBase.RemoteSessionTask {
    public final MediaControllerImplBase a;

    public v2(MediaControllerImplBase mediaControllerImplBase) {
        this.a = mediaControllerImplBase;
    }

    @Override
    public final void a(IMediaSession iMediaSession, int i) throws RemoteException {
        MediaControllerImplBase.z0(this.a, iMediaSession, i);
    }
}
