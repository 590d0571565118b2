/*
 * Legacy-stub session task that captures a SessionCommand and its Bundle; applying it to a
 * connected controller calls MediaSessionLegacyStub.L with the stub, the command, the bundle and
 * the controller, in that order, once per controller it is applied to.
 */
package androidx.media3.session;

import android.os.Bundle;

public final class u9 implements MediaSessionLegacyStub.SessionTask {
    public final MediaSessionLegacyStub a;
    public final SessionCommand b;
    public final Bundle c;

    public u9(MediaSessionLegacyStub mediaSessionLegacyStub, SessionCommand sessionCommand, Bundle bundle) {
        this.a = mediaSessionLegacyStub;
        this.b = sessionCommand;
        this.c = bundle;
    }

    @Override
    public final void a(MediaSession.f connectedController) {
        MediaSessionLegacyStub.L(this.a, this.b, this.c, connectedController);
    }
}
