/*
 * Keeps a value of type e and returns MediaSessionStub.k2's result for it and the session,
 * controller and sequence number supplied.
 */
package androidx.media3.session;

public final class t4 implements MediaSessionStub.SessionTask {

  public final androidx.media3.common.e a;

  public t4(androidx.media3.common.e commonItem) {
    this.a = commonItem;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.k2(a, sessionImpl, controllerInfo, sequenceNumber);
  }
}
