/*
 * Wraps another session task and delegates to MediaSessionStub.s2, which receives that inner task
 * first and whose result is returned.
 */
package androidx.media3.session;

public final class r5 implements MediaSessionStub.SessionTask {

  public final MediaSessionStub.SessionTask a;

  public r5(MediaSessionStub.SessionTask innerTask) {
    this.a = innerTask;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    // The session is cast to c2, so a session of any other type throws ClassCastException here.
    return MediaSessionStub.s2(a, (c2) sessionImpl, controllerInfo, sequenceNumber);
  }
}
