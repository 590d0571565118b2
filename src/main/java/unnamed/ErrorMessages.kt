package unnamed

import androidx.annotation.StringRes

/**
 * The title and body a feed screen shows when a refresh fails and the feed falls back to its
 * cache. An error with no message is an unknown one; any other failed the load.
 */
object ErrorMessages {

    class Message(@StringRes val titleRes: Int, @StringRes val bodyRes: Int)

    fun create(errorMessage: String): Message =
        if (errorMessage.isEmpty()) Message(R.string.error_unknown, R.string.error_unknown_try_again)
        else Message(R.string.error_loading_title, R.string.error_loading_subtitle)
}
