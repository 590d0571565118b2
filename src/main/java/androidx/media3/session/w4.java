/*
 * Keeps a value of type e and a boolean and returns MediaSessionStub.i2's result for them and the
 * session, controller and sequence number.
 */
package androidx.media3.session;

public final class w4 implements MediaSessionStub.SessionTask {

  public final androidx.media3.common.e a;
  public final boolean b;

  public w4(androidx.media3.common.e commonItem, boolean enabled) {
    this.a = commonItem;
    this.b = enabled;
  }

  @Override
  public Object a(MediaSessionImpl sessionImpl, MediaSession.f controllerInfo, int sequenceNumber) {
    return MediaSessionStub.i2(a, b, sessionImpl, controllerInfo, sequenceNumber);
  }
}
