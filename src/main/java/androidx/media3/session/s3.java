/*
 * Remembers a legacy stub and, when given a controller callback, calls MediaSessionLegacyStub.N
 * with both.
 */
package androidx.media3.session;

public final class s3 implements MediaSessionLegacyStub.SessionTask {

  public final MediaSessionLegacyStub a;

  public s3(MediaSessionLegacyStub legacyStub) {
    this.a = legacyStub;
  }

  @Override
  public void a(MediaSession.f controllerCb) {
    MediaSessionLegacyStub.N(a, controllerCb);
  }
}
