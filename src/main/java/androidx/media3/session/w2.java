/*
 * Holds a Transform2D and passes it with the callback and sequence number to k.
 */
package androidx.media3.session;

import unnamed.Transform2D;

public final class w2 implements MediaSessionImpl.RemoteControllerTask {

  public final Transform2D a;

  public w2(Transform2D transform) {
    this.a = transform;
  }

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) {
    ((MediaSessionImpl.d) null).k(a, cb, seq);
  }
}
