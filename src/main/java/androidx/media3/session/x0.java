/*
 * Holds only a controller and forwards it with the session binder and sequence number to
 * MediaControllerImplBase.A0 when run.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class x0 implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;

  public x0(MediaControllerImplBase controllerBase) {
    this.a = controllerBase;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.A0(a, sessionBinder, sequenceNumber);
  }
}
