/*
 * Stores the flag in shared preferences as a timestamp and mirrors it in a StateFlow; markComplete
 * writes both, so observers see true without a reread.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uicomponents.core.utils.SharedPrefObjectPersister

/**
 * Remembers on the device whether the reader has seen the article gifting onboarding.
 */
class PersistentStore(private val persister: SharedPrefObjectPersister) {

    /**
     * Any stored value above 0 counts as complete, and the default 0 means never marked.
     */
    private val onboardingComplete = MutableStateFlow(persister.readLong(ONBOARDING_KEY, 0L) > 0L)

    fun observeOnboarding(): StateFlow<Boolean> = onboardingComplete.asStateFlow()

    fun markComplete() {
        persister.saveObject(ONBOARDING_KEY, System.currentTimeMillis())
        onboardingComplete.value = true
    }

    private companion object {
        const val ONBOARDING_KEY = "article_gifting_onboarding_complete"
    }
}
