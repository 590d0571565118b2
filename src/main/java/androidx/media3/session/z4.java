/*
 * Keeps an item list, an int and a long and returns MediaSessionStub.R2's result for them plus the
 * session, controller and sequence number.
 */
package androidx.media3.session;

import java.util.List;

public final class z4 implements MediaSessionStub.SessionTask {

  public final List a;
  public final int b;
  public final long c;

  public z4(List items, int index, long position) {
    this.a = items;
    this.b = index;
    this.c = position;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.R2(a, b, c, sessionImpl, controllerInfo, sequenceNumber);
  }
}
