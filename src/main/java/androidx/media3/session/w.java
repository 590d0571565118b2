/*
 * Stores a controller and a boolean; when invoked with a session binder and sequence number it
 * forwards the four to MediaControllerImplBase.x0, propagating RemoteException.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class w implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;
  public final boolean b;

  public w(MediaControllerImplBase controllerBase, boolean enabled) {
    this.a = controllerBase;
    this.b = enabled;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.x0(a, b, sessionBinder, sequenceNumber);
  }
}
