/*
 * Stores a user's profile, entitlements, plans and corporate flag as separate preference entries,
 * and rebuilds them into UserDetails on read. Writes go through updatePreference. Reads fetch each
 * entry as a string and parse it with gson, and blank or unparsable values become null.
 * getUserDetails needs a readable profile before it reads the other entries.
 */
package au.com.obvelix.pubapps.account.user.local

import au.com.obvelix.pubapps.account.user.UserSource
import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.account.user.model.UserDetails
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import com.google.gson.reflect.TypeToken
import unnamed.Entitlement
import unnamed.gson
import unnamed.updatePreference

/**
 * Local implementation of [UserSource] that keeps the user details in a [PreferencesStore].
 */
class LocalUserSource(
    private val dataStore: PreferencesStore,
) : UserSource {
    override suspend fun saveDetails(details: UserDetails?) {
        if (details != null) {
            dataStore.updatePreference(USER_PROFILE, details.profile)
            // Null entitlements and plans are passed on as empty lists rather than null.
            dataStore.updatePreference(ENTITLEMENTS, details.entitlements.orEmpty())
            dataStore.updatePreference(PLANS, details.plans.orEmpty())
            // A null isCorporate leads to take on the stored key, the same call the else branch
            // uses for clearing, instead of writing a value.
            details.isCorporate?.let { dataStore.updatePreference(CORPORATE_ACCESS, it) } ?: dataStore.take(CORPORATE_ACCESS, Boolean::class.java)
        } else {
            // No details: drop everything stored for the user
            dataStore.take(USER_PROFILE, String::class.java)
            dataStore.take(ENTITLEMENTS, String::class.java)
            dataStore.take(PLANS, String::class.java)
            dataStore.take(CORPORATE_ACCESS, Boolean::class.java)
        }
    }

    override suspend fun saveProfile(profile: Profile?) {
        // Only the profile entry changes here, and a null profile is passed straight to
        // updatePreference.
        dataStore.updatePreference(USER_PROFILE, profile)
    }

    /**
     * runCatching turns malformed JSON into null instead of an exception, so an empty or blank
     * entry and a corrupt one both give null.
     */
    override suspend fun loadProfile(): Profile? =
        dataStore
            .get(USER_PROFILE, String::class.java)
            ?.takeIf { it.isNotBlank() }
            ?.let { raw -> runCatching { gson.fromJson(raw, Profile::class.java) }.getOrNull() }

    override suspend fun getUserDetails(): UserDetails? {
        val profile =
            dataStore
                .get(USER_PROFILE, String::class.java)
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { gson.fromJson(it, Profile::class.java) }.getOrNull() }
        // When no profile parses, the other entries are never read, so stored plans or
        // entitlements alone produce no details.
        if (profile == null) return null
        val entitlements =
            dataStore
                .get(ENTITLEMENTS, String::class.java)
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    runCatching {
                        // The TypeToken keeps the generic element type, so gson builds Entitlement
                        // objects for the list.
                        gson.fromJson<List<Entitlement>>(it, object : TypeToken<List<Entitlement>>() {}.type)
                    }.getOrNull()
                }
        val plans =
            dataStore
                .get(PLANS, String::class.java)
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    runCatching { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }.getOrNull()
                }
        // The stored text is parsed as JSON, so "true" gives true, while a missing or invalid
        // entry leaves isCorporate null.
        val isCorporate =
            dataStore
                .get(CORPORATE_ACCESS, String::class.java)
                ?.takeIf { it.isNotBlank() }
                ?.let { runCatching { gson.fromJson(it, Boolean::class.java) }.getOrNull() }

        return UserDetails(
            profile = profile,
            plans = plans,
            entitlements = entitlements,
            isCorporate = isCorporate,
        )
    }

    companion object {
        /**
         * These keys are shared by the save and read paths, so renaming one leaves data stored
         * under the old key unread.
         */
        private const val USER_PROFILE = "user_profile"
        private const val ENTITLEMENTS = "entitlements"
        private const val PLANS = "plans"
        private const val CORPORATE_ACCESS = "corporate_access"
    }
}
