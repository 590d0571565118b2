/*
 * Wraps an inner session task and returns the result MediaSessionStub.U2 builds from that task and
 * the session, controller and sequence number.
 */
package androidx.media3.session;

public final class s5 implements MediaSessionStub.SessionTask {

  public final MediaSessionStub.SessionTask a;

  public s5(MediaSessionStub.SessionTask innerTask) {
    this.a = innerTask;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.U2(a, sessionImpl, controllerInfo, sequenceNumber);
  }
}
