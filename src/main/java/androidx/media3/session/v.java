/*
 * Runnable that, when run, calls MediaControllerImplBase.k on the controller implementation
 * captured at construction.
 */
package androidx.media3.session;

public final class v implements Runnable {
    public final MediaControllerImplBase a;

    public v(MediaControllerImplBase mediaControllerImplBase) {
        this.a = mediaControllerImplBase;
    }

    @Override
    public final void run() {
        MediaControllerImplBase.k(this.a);
    }
}
