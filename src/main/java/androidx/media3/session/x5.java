/*
 * Keeps an item list and a boolean and returns MediaSessionStub.v2's result for them together with
 * the session, controller and sequence number.
 */
package androidx.media3.session;

import java.util.List;

public final class x5 implements MediaSessionStub.SessionTask {

  public final List a;
  public final boolean b;

  public x5(List items, boolean enabled) {
    this.a = items;
    this.b = enabled;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.v2(a, b, sessionImpl, controllerInfo, sequenceNumber);
  }
}
