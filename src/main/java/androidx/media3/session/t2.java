/*
 * Captures one int and forwards it with the callback and sequence number to E.
 */
package androidx.media3.session;

public final class t2 implements MediaSessionImpl.RemoteControllerTask {

  public final int a;

  public t2(int value) {
    this.a = value;
  }

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) {
    ((MediaSessionImpl.d) null).E(a, cb, seq);
  }
}
