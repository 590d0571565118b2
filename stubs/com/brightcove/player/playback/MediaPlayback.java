// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.playback;

import com.brightcove.player.model.Video;

/** The playback behind a video view: its player and the video it holds. */
public interface MediaPlayback<T> {
    T getPlayer();

    Video getCurrentVideo();
}
