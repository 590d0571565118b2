/*
 * Session task carrying a query string, page, page size and library params; each call forwards
 * these with the session, controller and int to MediaSessionStub.S2.
 */
package androidx.media3.session;

public final class uc implements MediaSessionStub.SessionTask {
    public final String a;
    public final int b;
    public final int c;
    public final MediaLibraryService.b d;

    public uc(String query, int page, int pageSize, MediaLibraryService.b params) {
        this.a = query;
        this.b = page;
        this.c = pageSize;
        this.d = params;
    }

    @Override
    public final Object a(MediaSessionImpl mediaSessionImpl, MediaSession.f connectedController, int i) {
        // The session is cast to f7, so any other MediaSessionImpl throws ClassCastException here.
        return MediaSessionStub.S2(this.a, this.b, this.c, this.d, (f7) mediaSessionImpl, connectedController, i);
    }
}
