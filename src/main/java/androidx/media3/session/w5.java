/*
 * Runnable pairing a controller implementation with a controller task; run() hands both to
 * MediaControllerStub.M1 on whichever thread executes it.
 */
package androidx.media3.session;

public final class w5 implements Runnable {
    public final MediaControllerImplBase a;
    public final MediaControllerStub.ControllerTask b;

    public w5(MediaControllerImplBase mediaControllerImplBase, MediaControllerStub.ControllerTask controllerTask) {
        this.a = mediaControllerImplBase;
        this.b = controllerTask;
    }

    @Override
    public final void run() {
        MediaControllerStub.M1(this.a, this.b);
    }
}
