/*
 * Keeps an item list and returns what MediaSessionStub.g2 yields for it and the session,
 * controller and sequence number.
 */
package androidx.media3.session;

import java.util.List;

public final class x4 implements MediaSessionStub.SessionTask {

  public final List a;

  public x4(List items) {
    this.a = items;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.g2(a, sessionImpl, controllerInfo, sequenceNumber);
  }
}
