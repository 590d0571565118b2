/*
 * Runnable that binds a MediaSessionService to a MediaSession so the call MediaSessionService.m
 * can be queued and run later; each run passes both stored objects again.
 */
package unnamed;

import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

public final class MediaSessionServiceTask implements Runnable {
    public final MediaSessionService service;
    public final MediaSession session;

    public MediaSessionServiceTask(MediaSessionService mediaSessionService, MediaSession mediaSession) {
        this.service = mediaSessionService;
        this.session = mediaSession;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaSessionService.m(this.service, this.session);
    }
}
