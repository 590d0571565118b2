/*
 * Binds a legacy stub to a MediaDescriptionCompat; given a controller callback, it calls
 * MediaSessionLegacyStub.I with the stub, the description and that callback.
 */
package androidx.media3.session;

import androidx.media3.session.legacy.MediaDescriptionCompat;

public final class u3 implements MediaSessionLegacyStub.SessionTask {

  public final MediaSessionLegacyStub a;
  public final MediaDescriptionCompat b;

  public u3(MediaSessionLegacyStub legacyStub, MediaDescriptionCompat description) {
    this.a = legacyStub;
    this.b = description;
  }

  @Override
  public void a(MediaSession.f controllerCb) {
    MediaSessionLegacyStub.I(a, b, controllerCb);
  }
}
