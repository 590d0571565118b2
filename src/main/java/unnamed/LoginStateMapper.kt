/*
 * Maps each ProfileDetails to exactly one UserProfileType and forwards it to the wrapped
 * collector.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import unnamed.UserAccessViewModel.UserProfileType

class LoginStateMapper(
    private val collector: FlowCollector<UserProfileType>,
) : FlowCollector<ProfileDetails> {
    override suspend fun emit(value: ProfileDetails) {
        // A user counts as logged in only when purchaseState and its profile are both non-null.
        val isLoggedIn = value.purchaseState?.let {
            it.profile != null
        } ?: false
        val userProfileType = when {
            // For logged-out users, the choice rests on the subscribed flag alone.
            !isLoggedIn -> when {
                value.subscribed -> UserProfileType.NOT_LOGGEDIN_AND_SUBSCRIBED
                else -> UserProfileType.NOT_LOGGEDIN_AND_NOT_SUBSCRIBED
            }
            // Case-sensitive and checked only when logged in. A name without this substring,
            // including an empty name, gives LOGGEDIN.
            value.name.contains("Starter Digital") -> UserProfileType.LOGGEDIN_STARTER_DIGITAL
            else -> UserProfileType.LOGGEDIN
        }
        collector.emit(userProfileType)
    }
}
