package unnamed

import androidx.annotation.StringRes

/**
 * The subscription line of the profile header; value is its text.
 */
enum class SubscriptionState(@StringRes val value: Int) {
    SUBSCRIBER(R.string.user_profile_status_subscriber),
    NON_SUBSCRIBER(R.string.user_profile_status_non_subscriber)
}
