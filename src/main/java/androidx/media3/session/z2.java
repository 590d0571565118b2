/*
 * Stateless task that calls G on the given callback with the sequence number.
 */
package androidx.media3.session;

import android.os.RemoteException;

public final class z2 implements MediaSessionImpl.RemoteControllerTask {

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) throws RemoteException {
    cb.G(seq);
  }
}
