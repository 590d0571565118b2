/*
 * Holds only the controller; when given a session binder and sequence number it forwards them to
 * MediaControllerImplBase.D, and any RemoteException passes through.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class t0 implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;

  public t0(MediaControllerImplBase controllerBase) {
    this.a = controllerBase;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.D(a, sessionBinder, sequenceNumber);
  }
}
