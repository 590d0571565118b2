/*
 * Keeps one value of type e and, when run, returns whatever MediaSessionStub.o2 produces from it
 * plus the session, controller and sequence number.
 */
package androidx.media3.session;

public final class r4 implements MediaSessionStub.SessionTask {

  public final androidx.media3.common.e a;

  public r4(androidx.media3.common.e commonItem) {
    this.a = commonItem;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.o2(a, sessionImpl, controllerInfo, sequenceNumber);
  }
}
