package au.com.obvelix.pubapps.analytics.tracker

/**
 * Media playback tracking: the events a player reports.
 */
interface MediaTracker {
    enum class MediaEvent {
        Pause,
    }
}
