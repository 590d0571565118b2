/*
 * Runnable bound to one ExoMediaPlayback; running it calls ExoMediaPlayback.k with that instance.
 */
package unnamed;

import com.brightcove.player.playback.ExoMediaPlayback;

public final class PlaybackRunnable2 implements Runnable {
   public final ExoMediaPlayback playback;

    public PlaybackRunnable2(ExoMediaPlayback playback1) {
      playback = playback1;
   }

   @Override
   public final void run() {
      ExoMediaPlayback.k(playback);
   }
}
