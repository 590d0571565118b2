/*
 * Runnable that binds a session implementation to one connected controller and, when run, forwards
 * both to MediaSessionImpl.r on whichever thread executes it.
 */
package androidx.media3.session;

public final class u7 implements Runnable {
    public final MediaSessionImpl a;
    public final MediaSession.f b;

    public u7(MediaSessionImpl mediaSessionImpl, MediaSession.f connectedController) {
        this.a = mediaSessionImpl;
        this.b = connectedController;
    }

    @Override
    public final void run() {
        MediaSessionImpl.r(this.a, this.b);
    }
}
