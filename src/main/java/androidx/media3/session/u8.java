/*
 * Remote controller task that fixes an androidx.media3.common.g value and an index; each call
 * forwards them with the given callback and int to MediaSessionImpl.d.v.
 */
package androidx.media3.session;

public final class u8 implements MediaSessionImpl.RemoteControllerTask {
    public final androidx.media3.common.g a;
    public final int b;

    public u8(androidx.media3.common.g item, int index) {
        this.a = item;
        this.b = index;
    }

    @Override
    public final void a(MediaSession.ControllerCb controllerCb, int i) {
        MediaSessionImpl.d.v(this.a, this.b, controllerCb, i);
    }
}
