/*
 * Carries a SessionCommand and its Bundle and returns what MediaSessionStub.Z2 produces from them
 * plus the session, controller and sequence number.
 */
package androidx.media3.session;

import android.os.Bundle;

public final class v4 implements MediaSessionStub.SessionTask {

  public final SessionCommand a;
  public final Bundle b;

  public v4(SessionCommand command, Bundle extras) {
    this.a = command;
    this.b = extras;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.Z2(a, b, sessionImpl, controllerInfo, sequenceNumber);
  }
}
