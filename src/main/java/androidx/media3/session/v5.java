/*
 * Controller task capturing an he value and an he.c value; applying it to a controller
 * implementation passes all three to MediaControllerStub.N1.
 */
package androidx.media3.session;

public final class v5 implements MediaControllerStub.ControllerTask {
    public final he a;
    public final he.c b;

    public v5(he sessionStateHolder, he.c stateChange) {
        this.a = sessionStateHolder;
        this.b = stateChange;
    }

    @Override
    public final void a(MediaControllerImplBase mediaControllerImplBase) {
        MediaControllerStub.N1(this.a, this.b, mediaControllerImplBase);
    }
}
