// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.edge;

import com.brightcove.player.model.Video;

import java.util.List;

/** Told the video a catalog found, or why it found none. */
public abstract class VideoListener {
    public abstract void onVideo(Video video);

    public void onError(List<CatalogError> errors) {
    }
}
