/*
 * Remote controller task holding a SessionConfig; each call forwards it, with the supplied
 * callback and int, to MediaSessionImpl.d.q.
 */
package androidx.media3.session;

import unnamed.SessionConfig;

public final class v8 implements MediaSessionImpl.RemoteControllerTask {
    public final SessionConfig a;

    public v8(SessionConfig sessionConfig) {
        this.a = sessionConfig;
    }

    @Override
    public final void a(MediaSession.ControllerCb controllerCb, int i) {
        MediaSessionImpl.d.q(this.a, controllerCb, i);
    }
}
