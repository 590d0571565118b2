/*
 * Binds a legacy stub and an int so that a later call with a controller callback forwards all
 * three to MediaSessionLegacyStub.E.
 */
package androidx.media3.session;

public final class r3 implements MediaSessionLegacyStub.SessionTask {

  public final MediaSessionLegacyStub a;
  public final int b;

  public r3(MediaSessionLegacyStub legacyStub, int index) {
    this.a = legacyStub;
    this.b = index;
  }

  @Override
  public void a(MediaSession.f controllerCb) {
    MediaSessionLegacyStub.E(a, b, controllerCb);
  }
}
