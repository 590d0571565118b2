/*
 * Stores entitlements in a PreferencesStore under the key "entitlements" and reads them back as a
 * Gson-parsed list.
 */
package au.com.obvelix.pubapps.account.entitlement.local

import au.com.obvelix.pubapps.account.entitlement.EntitlementSource
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import com.google.gson.reflect.TypeToken
import unnamed.Entitlement
import unnamed.gson
import unnamed.updatePreference

internal class LocalEntitlementSource(private val dataStore: PreferencesStore) :
    EntitlementSource {

    companion object {

    }


    /**
     * Ignores planIds and returns the whole stored list.
     */
    override suspend fun getEntitlements(planIds:List<String>): List<Entitlement> {
        val value = dataStore.get("entitlements", String::class.java)
        // A missing or blank value yields an empty list.
        if (value.isNullOrBlank()) return emptyList()
        // Malformed stored text makes the parse fail, and that failure becomes an empty list
        // instead of an exception.
        return runCatching {
            // Uses a TypeToken so Gson knows the element type of the List.
            val type = object : TypeToken<List<Entitlement>>() {}.type
            gson.fromJson<List<Entitlement>>(value, type)
        }.getOrNull() ?: emptyList()
    }

    override suspend fun saveEntitlements(entitlements: List<Entitlement>) {
        // Writes under the same key that getEntitlements reads.
        dataStore.updatePreference("entitlements", entitlements)
    }

}
