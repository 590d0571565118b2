/*
 * Remembers a legacy stub and calls MediaSessionLegacyStub.H with it and the controller callback
 * given.
 */
package androidx.media3.session;

public final class w3 implements MediaSessionLegacyStub.SessionTask {

  public final MediaSessionLegacyStub a;

  public w3(MediaSessionLegacyStub legacyStub) {
    this.a = legacyStub;
  }

  @Override
  public void a(MediaSession.f controllerCb) {
    MediaSessionLegacyStub.H(a, controllerCb);
  }
}
