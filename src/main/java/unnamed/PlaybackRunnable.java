/*
 * Runnable that calls MediaPlayerPlayback.b on the stored playback each time it runs, so that call
 * can be queued.
 */
package unnamed;

import com.brightcove.player.playback.MediaPlayerPlayback;

public final class PlaybackRunnable implements Runnable {
    public final MediaPlayerPlayback playback;

    public PlaybackRunnable(MediaPlayerPlayback mediaPlayerPlayback) {
        this.playback = mediaPlayerPlayback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MediaPlayerPlayback.b(this.playback);
    }
}
