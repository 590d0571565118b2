/*
 * Captures a controller and an int and forwards them, followed by the session binder and sequence
 * number, to MediaControllerImplBase.P0 when the task runs.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class u0 implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;
  public final int b;

  public u0(MediaControllerImplBase controllerBase, int index) {
    this.a = controllerBase;
    this.b = index;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.P0(a, b, sessionBinder, sequenceNumber);
  }
}
