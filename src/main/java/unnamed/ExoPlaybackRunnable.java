/*
 * A Runnable that keeps an ExoMediaPlayback and, when run, passes it to ExoMediaPlayback.m.
 */
package unnamed;

import com.brightcove.player.playback.ExoMediaPlayback;

public final class ExoPlaybackRunnable implements Runnable {
    public final ExoMediaPlayback player;

    public ExoPlaybackRunnable(final ExoMediaPlayback player) {
        this.player = player;
    }

    @Override
    public final void run() {
        ExoMediaPlayback.m(this.player);
    }
}
