/*
 * Captures a float speed and hands it, with the callback and sequence number it is given, to D.
 */
package androidx.media3.session;

public final class r2 implements MediaSessionImpl.RemoteControllerTask {

  public final float a;

  public r2(float speed) {
    this.a = speed;
  }

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) {
    ((MediaSessionImpl.d) null).D(a, cb, seq);
  }
}
