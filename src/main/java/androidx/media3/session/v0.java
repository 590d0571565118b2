/*
 * Holds only a controller and, when run with a session binder and sequence number, hands all three
 * to MediaControllerImplBase.h.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class v0 implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;

  public v0(MediaControllerImplBase controllerBase) {
    this.a = controllerBase;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.h(a, sessionBinder, sequenceNumber);
  }
}
