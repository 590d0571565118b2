/*
 * Session task that combines another session task with a media-item player task; each call passes
 * both, followed by the session, controller and int argument, to MediaSessionStub.m2 and returns
 * that method's result unchanged.
 */
package androidx.media3.session;

public final class td implements MediaSessionStub.SessionTask {
    public final MediaSessionStub.SessionTask a;
    public final MediaSessionStub.MediaItemPlayerTask b;

    public td(MediaSessionStub.SessionTask sessionTask, MediaSessionStub.MediaItemPlayerTask mediaItemPlayerTask) {
        this.a = sessionTask;
        this.b = mediaItemPlayerTask;
    }

    @Override
    public final Object a(MediaSessionImpl mediaSessionImpl, MediaSession.f connectedController, int i) {
        return MediaSessionStub.m2(this.a, this.b, mediaSessionImpl, connectedController, i);
    }
}
