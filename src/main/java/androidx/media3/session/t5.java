/*
 * Combines a session task and a media item task; running it hands both, in that order, plus
 * session, controller and sequence number, to MediaSessionStub.n2 and returns its result.
 */
package androidx.media3.session;

public final class t5 implements MediaSessionStub.SessionTask {

  public final MediaSessionStub.SessionTask a;
  public final MediaSessionStub.MediaItemPlayerTask b;

  public t5(MediaSessionStub.SessionTask sessionTask, MediaSessionStub.MediaItemPlayerTask itemTask) {
    this.a = sessionTask;
    this.b = itemTask;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.n2(a, b, sessionImpl, controllerInfo, sequenceNumber);
  }
}
