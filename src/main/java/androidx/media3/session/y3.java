/*
 * Runnable that packages a legacy stub, an int, a MediaSessionManager.b, a session task and a
 * boolean; run takes no arguments, so all five are captured here and passed in that order to
 * MediaSessionLegacyStub.f0.
 */
package androidx.media3.session;

import androidx.media3.session.legacy.MediaSessionManager;

public final class y3 implements Runnable {

  public final MediaSessionLegacyStub a;
  public final int b;
  public final MediaSessionManager.b c;
  public final MediaSessionLegacyStub.SessionTask d;
  public final boolean e;

  public y3(MediaSessionLegacyStub legacyStub, int index, MediaSessionManager.b manager, MediaSessionLegacyStub.SessionTask sessionTask, boolean enabled) {
    this.a = legacyStub;
    this.b = index;
    this.c = manager;
    this.d = sessionTask;
    this.e = enabled;
  }

  @Override
  public void run() {
    MediaSessionLegacyStub.f0(a, b, c, d, e);
  }
}
