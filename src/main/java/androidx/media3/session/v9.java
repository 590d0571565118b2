/*
 * Legacy-stub session task capturing a LegacyResult; for each connected controller it is applied
 * to, MediaSessionLegacyStub.U receives the stub, the result and the controller, in that order.
 */
package androidx.media3.session;

import unnamed.LegacyResult;

public final class v9 implements MediaSessionLegacyStub.SessionTask {
    public final MediaSessionLegacyStub a;
    public final LegacyResult b;

    public v9(MediaSessionLegacyStub mediaSessionLegacyStub, LegacyResult legacyResult) {
        this.a = mediaSessionLegacyStub;
        this.b = legacyResult;
    }

    @Override
    public final void a(MediaSession.f connectedController) {
        MediaSessionLegacyStub.U(this.a, this.b, connectedController);
    }
}
