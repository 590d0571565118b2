package au.com.obvelix.pubapps.mediaplayer.model

/**
 * Why an entry could not be played.
 */
enum class MediaError {
    Offline,
    Timeout,
    NotFound,
    Unknown
}
