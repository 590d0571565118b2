/*
 * Guava async function that closes over a session implementation, a connected controller and a
 * player task for media items with a start position, and turns each input into a further future
 * through MediaSessionStub.T1.
 */
package androidx.media3.session;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

public final class vd implements AsyncFunction {
    public final MediaSessionImpl a;
    public final MediaSession.f b;
    public final MediaSessionStub.MediaItemsWithStartPositionPlayerTask c;

    public vd(MediaSessionImpl mediaSessionImpl, MediaSession.f connectedController, MediaSessionStub.MediaItemsWithStartPositionPlayerTask mediaItemsWithStartPositionPlayerTask) {
        this.a = mediaSessionImpl;
        this.b = connectedController;
        this.c = mediaItemsWithStartPositionPlayerTask;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        // The input must be a MediaSession.g; any other type throws ClassCastException before T1
        // is called.
        return MediaSessionStub.T1(this.a, this.b, this.c, (MediaSession.g) obj);
    }
}
