/*
 * Captures a controller and an int; on invocation it passes them, then the session binder and
 * sequence number, to MediaControllerImplBase.z0, which may throw RemoteException.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class x implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;
  public final int b;

  public x(MediaControllerImplBase controllerBase, int index) {
    this.a = controllerBase;
    this.b = index;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.z0(a, b, sessionBinder, sequenceNumber);
  }
}
