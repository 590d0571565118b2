/*
 * Stateless media-item player task that passes its controller info, connected controller and item
 * list straight to MediaSessionStub.V2.
 */
package androidx.media3.session;

import java.util.List;

public final class tc implements MediaSessionStub.MediaItemPlayerTask {
    @Override
    public final void a(ie controllerInfo, MediaSession.f connectedController, List list) {
        MediaSessionStub.V2(controllerInfo, connectedController, list);
    }
}
