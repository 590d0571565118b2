/*
 * Maps each UserType to a UserProfile for the wrapped collector.
 */
package unnamed

import au.com.obvelix.pubapps.account.user.model.Profile
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.UserProfile

class UserProfileMapper(
    private val collector: FlowCollector<UserProfile>,
) : FlowCollector<UserType?> {
    override suspend fun emit(value: UserType?) {
        // A null UserType and a UserType with a null profile both fall back to EMPTY_USER_PROFILE,
        // so every input yields one emission.
        val userProfile = value?.profile?.let(Profile::toUserProfile) ?: UserProfile.EMPTY_USER_PROFILE
        collector.emit(
            userProfile
        )
    }
}
