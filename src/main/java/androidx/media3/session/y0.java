/*
 * Holds only a controller and, once a session binder and sequence number arrive, passes the three
 * to MediaControllerImplBase.L0.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class y0 implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;

  public y0(MediaControllerImplBase controllerBase) {
    this.a = controllerBase;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.L0(a, sessionBinder, sequenceNumber);
  }
}
