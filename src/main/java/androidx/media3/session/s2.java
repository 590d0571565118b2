/*
 * Carries one MediaSessionController and forwards it with the supplied callback and sequence
 * number to method s.
 */
package androidx.media3.session;

import unnamed.MediaSessionController;

public final class s2 implements MediaSessionImpl.RemoteControllerTask {

  public final MediaSessionController a;

  public s2(MediaSessionController controller) {
    this.a = controller;
  }

  @Override
  public void a(MediaSession.ControllerCb cb, int seq) {
    ((MediaSessionImpl.d) null).s(a, cb, seq);
  }
}
