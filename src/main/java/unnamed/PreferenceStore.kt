/*
 * create returns a new DataStorePreferences and createDefault a new SharedPreferencesImpl, each
 * built for the given name.
 */
package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences

/**
 * Opens the libraries' stores by name.
 */
object PreferenceStore {
    fun create(context: Context, name: String): PreferencesStore = DataStorePreferences(context, name)

    fun createDefault(context: Context, name: String): Preferences = SharedPreferencesImpl(context, name)
}
