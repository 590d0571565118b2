/*
 * Remote controller task that fixes an int and a controller-info value at construction, then
 * forwards them with each supplied callback and int to MediaSessionImpl.d.A.
 */
package androidx.media3.session;

public final class t8 implements MediaSessionImpl.RemoteControllerTask {
    public final int a;
    public final ie b;

    public t8(int i, ie controllerInfo) {
        this.a = i;
        this.b = controllerInfo;
    }

    @Override
    public final void a(MediaSession.ControllerCb controllerCb, int i) {
        MediaSessionImpl.d.A(this.a, this.b, controllerCb, i);
    }
}
