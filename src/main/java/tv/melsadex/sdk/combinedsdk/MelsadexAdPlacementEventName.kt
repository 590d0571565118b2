package tv.melsadex.sdk.combinedsdk

/**
 * Names of events delivered to
 * [tv.melsadex.sdk.combinedsdk.adplacement.interfaces.MelsadexAdPlacementEventsDelegate.onPlacementEvent].
 *
 * [CLICKED_ORGANIC] carries the URL of the organic click target in its data map.
 */
enum class MelsadexAdPlacementEventName {
    READY,

    RENDERED,

    VIEWED,

    FAILED,

    /**
     * The banner and feed placements send CLICKED with null data; the clicked URL is not included.
     */
    CLICKED,

    CLICKED_ORGANIC,

    PLAY,

    PAUSE,

    LOADED,

    COMPLETE,

    START_PLAY_AUDIO,

    STOP_PLAY_AUDIO,

    HEIGHT_UPDATED,

    WILL_PRESENT,

    PRESENTED,

    WILL_DISMISS,

    DISMISSED,
}
