/*
 * Runnable packaging a legacy stub, a SessionCommand, an int, a MediaSessionManager.b and a
 * session task; run takes no arguments, so all five are captured here and passed in that order to
 * MediaSessionLegacyStub.a0.
 */
package androidx.media3.session;

import androidx.media3.session.legacy.MediaSessionManager;

public final class z3 implements Runnable {

  public final MediaSessionLegacyStub a;
  public final SessionCommand b;
  public final int c;
  public final MediaSessionManager.b d;
  public final MediaSessionLegacyStub.SessionTask e;

  public z3(MediaSessionLegacyStub legacyStub, SessionCommand command, int index, MediaSessionManager.b manager, MediaSessionLegacyStub.SessionTask sessionTask) {
    this.a = legacyStub;
    this.b = command;
    this.c = index;
    this.d = manager;
    this.e = sessionTask;
  }

  @Override
  public void run() {
    MediaSessionLegacyStub.a0(a, b, c, d, e);
  }
}
