/*
 * Captures a controller, an item list and a boolean; when invoked with a session binder and
 * sequence number it forwards all five to MediaControllerImplBase.t0, letting RemoteException
 * propagate.
 */
package androidx.media3.session;

import android.os.RemoteException;

import java.util.List;

public final class z implements MediaControllerImplBase.RemoteSessionTask {

  public final MediaControllerImplBase a;
  public final List b;
  public final boolean c;

  public z(MediaControllerImplBase controllerBase, List items, boolean enabled) {
    this.a = controllerBase;
    this.b = items;
    this.c = enabled;
  }

  @Override
  public void a(IMediaSession sessionBinder, int sequenceNumber) throws RemoteException {
    MediaControllerImplBase.t0(a, b, c, sessionBinder, sequenceNumber);
  }
}
