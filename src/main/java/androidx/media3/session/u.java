/*
 * Stores a controller and a value of type e, then on invocation passes both with the session
 * binder and sequence number to MediaControllerImplBase.N; a RemoteException it raises reaches the
 * caller.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class u implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;
  public final androidx.media3.common.e b;

  public u(MediaControllerImplBase controllerBase, androidx.media3.common.e commonItem) {
    this.a = controllerBase;
    this.b = commonItem;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.N(a, b, sessionBinder, sequenceNumber);
  }
}
