// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.offline;

/** Something that can download videos for offline play. */
public interface MediaDownloadable {
    /** Told of download progress; no download is ever started here. */
    interface DownloadEventListener {
    }
}
