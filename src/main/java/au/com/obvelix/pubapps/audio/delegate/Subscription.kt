package au.com.obvelix.pubapps.audio.delegate

import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import unnamed.SubscriptionImpl

/**
 * Public interface for subscription management.
 */
interface Subscription {
    /**
     * Current access token.
     */
    var accessToken: String?

    /**
     * Identifier for the current subscription plan.
     */
    val planId: String?

    /**
     * Observes subscription status and emits updates.
     *
     * @param scope Coroutine scope for observation
     * @param timeoutMillis Timeout in milliseconds
     * @return Flow of subscription status events: the account's id and whether it holds a plan
     */
    fun observeStatus(scope: CoroutineScope, timeoutMillis: Long): Flow<Pair<String?, Boolean>>

    /**
     * Preferences may be null and is passed unchanged, so the implementation must work without
     * stored preferences.
     */
    companion object {
        fun create(preferences: Preferences?): Subscription = SubscriptionImpl(preferences)
    }
}
