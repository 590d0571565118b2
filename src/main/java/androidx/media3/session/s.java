/*
 * Stores a controller and a float until a session binder and sequence number are available, then
 * passes all four to MediaControllerImplBase.d0; any RemoteException propagates.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class s implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;
  public final float b;

  public s(MediaControllerImplBase controllerBase, float speed) {
    this.a = controllerBase;
    this.b = speed;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.d0(a, b, sessionBinder, sequenceNumber);
  }
}
