// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.event;

/**
 * Only ten event names are here; the SDK's EventType defines many more.
 */
public final class EventType {
    public static final String COMPLETED = "completed";
    public static final String DID_ENTER_FULL_SCREEN = "didEnterFullScreen";
    public static final String DID_EXIT_FULL_SCREEN = "didExitFullScreen";
    public static final String DID_PAUSE = "didPause";
    public static final String DID_PLAY = "didPlay";
    public static final String DID_SET_VIDEO = "didSetVideo";
    public static final String ENTER_FULL_SCREEN = "enterFullScreen";
    public static final String EXIT_FULL_SCREEN = "exitFullScreen";
    public static final String SEEK_TO = "seekTo";
    public static final String VIDEO_SIZE_KNOWN = "videoSizeKnown";

    private EventType() {
    }
}
