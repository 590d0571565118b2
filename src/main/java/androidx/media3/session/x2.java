/*
 * Captures one boolean and forwards it with the callback and sequence number to I.
 */
package androidx.media3.session;

public final class x2 implements MediaSessionImpl.RemoteControllerTask {

  public final boolean a;

  public x2(boolean enabled) {
    this.a = enabled;
  }

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) {
    ((MediaSessionImpl.d) null).I(a, cb, seq);
  }
}
