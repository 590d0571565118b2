/*
 * Stores typed key/value preferences in a named DataStore. On write, each value's runtime class
 * picks a matching preference key; on read, the requested Class picks it. All instances share a
 * companion map of stores keyed by name, so objects created with the same name work on one
 * DataStore. readValue consumes a value by removing it after reading, while readValueOrNull leaves
 * it in place.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore
import java.io.InvalidClassException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.firstOrNull

internal class PreferencesStoreImpl(context: Context, storeName: String) : PreferencesStore {

    companion object {
        /**
         * Shared by every instance, it holds one DataStore per store name for the life of the
         * process.
         */
        private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

        /**
         * The lock makes lookup and insertion a single step, so two threads asking for a new name
         * cannot each create a DataStore for the same file.
         */
        private fun getOrCreateStore(
            name: String,
            context: Context
        ): DataStore<Preferences> =
            synchronized(stores) {
                stores[name] ?: PreferenceDataStoreFactory.create(
                    produceFile = {
                        context.preferencesDataStoreFile(
                            name
                        )
                    }
                ).also { stores[name] = it }
            }
    }

    /**
     * Important to note that because the store is lazily initialised it does not get created until
     * it is first used.
     */
    private val store: Lazy<DataStore<Preferences>> = lazy {
        getOrCreateStore(
            storeName,
            context
        )
    }

    /**
     * Only String, Boolean, Int, Long, Float, Double, Set and ByteArray values are stored. Null or
     * any other type throws InvalidClassException, whose message names the class, or null.
     */
    override suspend fun putValue(key: String, data: Any?) {
        store.value.edit { preferences ->
            when (data) {
                is String -> preferences[stringPreferencesKey(key)] = data
                is Boolean -> preferences[booleanPreferencesKey(key)] = data
                is Int -> preferences[intPreferencesKey(key)] = data
                is Long -> preferences[longPreferencesKey(key)] = data
                is Float -> preferences[floatPreferencesKey(key)] = data
                is Double -> preferences[doublePreferencesKey(key)] = data
                is Set<*> -> preferences[stringSetPreferencesKey(key)] = data as? Set<String>
                    ?: throw InvalidClassException("Set must be of type Set<String> in PreferencesStore")
                is ByteArray -> preferences[byteArrayPreferencesKey(key)] = data
                else -> throw InvalidClassException(
                    "Unsupported type ${data?.javaClass?.name} in PreferencesStore"
                )
            }
        }
    }

    override suspend fun readValue(key: String, type: Class<*>): Any? {
        val preference = getPreferenceKey(
            key, type
        ) ?: return null
        // Reads the first snapshot, looks up the key, then removes the key in a second edit. The
        // removal runs even when no value was stored. An unsupported type returns null before the
        // store is touched.
        return store.value.data.firstOrNull()?.get(preference).also {
            // remove the value after reading it so it can only be read once
            store.value.edit {
                it.remove(preference)
            }
        }
    }

    override suspend fun readValueOrNull(key: String, type: Class<*>): Any? {
        val preference = getPreferenceKey(
            key, type
        ) ?: return null

        return store.value.data.firstOrNull()?.get(preference)
    }

    /**
     * Primitive and boxed classes both match, so Int::class.java and java.lang.Integer both give
     * an int key. String, Set and ByteArray match only their exact class, so a concrete class such
     * as HashSet returns null and the read yields null.
     */
    private fun getPreferenceKey(key: String, type: Class<*>): Preferences.Key<*>? =
        when (type) {
            String::class.java -> {
                stringPreferencesKey(key)
            }
            Boolean::class.java, Boolean::class.javaObjectType -> {
                booleanPreferencesKey(key)
            }
            Int::class.java, Int::class.javaObjectType -> {
                intPreferencesKey(key)
            }
            Long::class.java, Long::class.javaObjectType -> {
                longPreferencesKey(key)
            }
            Float::class.java, Float::class.javaObjectType -> {
                floatPreferencesKey(key)
            }
            Double::class.java, Double::class.javaObjectType -> {
                doublePreferencesKey(key)
            }
            Set::class.java -> {
                stringSetPreferencesKey(key)
            }
            ByteArray::class.java -> {
                byteArrayPreferencesKey(key)
            }
            else -> null
        }
}
