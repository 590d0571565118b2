package unnamed

import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

/**
 * The audio module's own subscription, used when the host's bridge hands in none. Token and plan
 * are kept in the module's preferences; without preferences nothing is stored and both read null.
 */
class SubscriptionImpl(private val preferences: Preferences?) : Subscription {

    private val changes = MutableStateFlow(0)

    override var accessToken: String?
        get() = preferences?.getString(KEY_ACCESS_TOKEN, null)
        set(value) {
            preferences?.setString(KEY_ACCESS_TOKEN, value)
            changes.value++
        }

    override val planId: String?
        get() = preferences?.getString(KEY_PLAN_ID, null)

    /**
     * Emits the token and whether a plan is stored, once at start and again on each token change;
     * the sharing stops timeoutMillis after the last collector leaves.
     */
    override fun observeStatus(scope: CoroutineScope, timeoutMillis: Long): Flow<Pair<String?, Boolean>> =
        changes.map { accessToken to !planId.isNullOrBlank() }.shareIn(scope, SharingStarted.WhileSubscribed(timeoutMillis), 1)

    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_PLAN_ID = "plan_id"
    }
}
