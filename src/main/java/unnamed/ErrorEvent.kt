package unnamed

import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate
import au.com.obvelix.pubapps.mediaplayer.model.MediaError

/**
 * A message shown to the user in a snackbar, with an optional action.
 */
data class ErrorEvent(
    val message: String,
    val actionLabel: String? = null
)

/**
 * Builds the message shown for a playback error: the offline message when the device has no
 * network, the generic one otherwise.
 */
object ErrorEvents {
    fun create(error: MediaError, exception: Exception?, res: ResDelegate): ErrorEvent =
        ErrorEvent(res.getString(if (error == MediaError.Offline) R.string.no_network_error else R.string.error_unknown))
}
