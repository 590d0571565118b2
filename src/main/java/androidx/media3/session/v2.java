/*
 * Captures an int and a boolean and forwards them, with the callback and sequence number, to G.
 */
package androidx.media3.session;

public final class v2 implements MediaSessionImpl.RemoteControllerTask {

  public final int a;
  public final boolean b;

  public v2(int value, boolean enabled) {
    this.a = value;
    this.b = enabled;
  }

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) {
    ((MediaSessionImpl.d) null).G(a, b, cb, seq);
  }
}
