/*
 * Keeps the package list in a preferences store. Saving writes it under a single key, and reading
 * parses the stored text back into a list with Gson.
 */
package au.com.obvelix.pubapps.account.paywall.local

import au.com.obvelix.pubapps.account.paywall.PaywallSource
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import com.google.gson.reflect.TypeToken
import unnamed.gson
import unnamed.PackageItem
import unnamed.updatePreference

class LocalPaywallSource(private val dataStore: PreferencesStore) :
    PaywallSource {

    override suspend fun savePackages(packages: List<PackageItem>) {
        dataStore.updatePreference(
            LocalPreferenceKeys.packages,
            packages
        )
    }

    override suspend fun getPackages(brand: String, current: String): List<PackageItem>? {
        val packages = dataStore.get(LocalPreferenceKeys.packages, String::class.java)
        // The TypeToken keeps the list's element type, so Gson builds PackageItem objects.
        val type = object : TypeToken<List<PackageItem>>() {}.type
        // A missing or blank stored value gives null, and any parse failure is caught and also
        // returned as null instead of being thrown.
        return runCatching {
            packages?.takeIf { it.isNotBlank() }
                ?.let { p -> gson.fromJson<List<PackageItem>>(p, type) }
        }.getOrNull()
    }

    private companion object LocalPreferenceKeys {
        const val packages = "packages"
    }
}
