/*
 * Remembers a legacy stub and calls MediaSessionLegacyStub.R with it and the controller callback
 * supplied.
 */
package androidx.media3.session;

public final class v3 implements MediaSessionLegacyStub.SessionTask {

  public final MediaSessionLegacyStub a;

  public v3(MediaSessionLegacyStub legacyStub) {
    this.a = legacyStub;
  }

  @Override
  public void a(MediaSession.f controllerCb) {
    MediaSessionLegacyStub.R(a, controllerCb);
  }
}
