/*
 * Holds only a controller and, when given a session binder and sequence number, forwards the three
 * to MediaControllerImplBase.p1.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class y implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;

  public y(MediaControllerImplBase controllerBase) {
    this.a = controllerBase;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.p1(a, sessionBinder, sequenceNumber);
  }
}
