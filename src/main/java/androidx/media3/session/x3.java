/*
 * Binds a legacy stub, a value of type e and a boolean; given a controller callback, it forwards
 * all four to MediaSessionLegacyStub.b0.
 */
package androidx.media3.session;

public final class x3 implements MediaSessionLegacyStub.SessionTask {

  public final MediaSessionLegacyStub a;
  public final androidx.media3.common.e b;
  public final boolean c;

  public x3(MediaSessionLegacyStub legacyStub, androidx.media3.common.e commonItem, boolean enabled) {
    this.a = legacyStub;
    this.b = commonItem;
    this.c = enabled;
  }

  @Override
  public void a(MediaSession.f controllerCb) {
    MediaSessionLegacyStub.b0(a, b, c, controllerCb);
  }
}
