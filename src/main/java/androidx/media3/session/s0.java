/*
 * Captures a controller, a value of type e and a boolean; when invoked with a session binder and
 * sequence number it forwards the five to MediaControllerImplBase.V0, letting RemoteException
 * propagate to the caller.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class s0 implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;
  public final androidx.media3.common.e b;
  public final boolean c;

  public s0(MediaControllerImplBase controllerBase, androidx.media3.common.e commonItem, boolean enabled) {
    this.a = controllerBase;
    this.b = commonItem;
    this.c = enabled;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.V0(a, b, c, sessionBinder, sequenceNumber);
  }
}
