/*
 * Session task for the legacy stub that captures a long time value at construction; each time it
 * is applied to a connected controller, it calls MediaSessionLegacyStub.J with the stub, the time
 * and that controller.
 */
package androidx.media3.session;

public final class t9 implements MediaSessionLegacyStub.SessionTask {
    public final MediaSessionLegacyStub a;
    public final long b;

    public t9(MediaSessionLegacyStub mediaSessionLegacyStub, long time) {
        this.a = mediaSessionLegacyStub;
        this.b = time;
    }

    @Override
    public final void a(MediaSession.f connectedController) {
        MediaSessionLegacyStub.J(this.a, this.b, connectedController);
    }
}
