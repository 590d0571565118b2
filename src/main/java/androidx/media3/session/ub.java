/*
 * Session task capturing a SessionCommand and a Bundle; each call passes them, followed by the
 * session implementation, the controller and the int, to MediaSessionStub.Y2 and returns whatever
 * object that method yields.
 */
package androidx.media3.session;

import android.os.Bundle;

public final class ub implements MediaSessionStub.SessionTask {
    public final SessionCommand a;
    public final Bundle b;

    public ub(SessionCommand sessionCommand, Bundle bundle) {
        this.a = sessionCommand;
        this.b = bundle;
    }

    @Override
    public final Object a(MediaSessionImpl mediaSessionImpl, MediaSession.f connectedController, int i) {
        return MediaSessionStub.Y2(this.a, this.b, mediaSessionImpl, connectedController, i);
    }
}
