/*
 * Persists typed key-value pairs in a Preferences DataStore and reads them back, with the option
 * of removing them on read. Writes pick the typed key from the runtime class of the value, while
 * reads build the key from a Class the caller passes. A stored value is therefore found only when
 * both sides map to the same typed key. Every instance gets its store from the companion's shared
 * cache on first use, so instances with one name read and write the same file.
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
import java.io.File
import java.io.InvalidClassException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.firstOrNull

/**
 * [PreferencesStore] backed by a Preferences [DataStore]. Stores are cached by name so that
 * every instance using the same name shares one [DataStore].
 */
class DataStorePreferences(context: Context, storeName: String) :
        PreferencesStore {

    companion object {
        private val storeCache = ConcurrentHashMap<String, DataStore<Preferences>>()

        fun fileFor(context: Context, storeName: String): File = storeFileFor(context, storeName)

        fun storeFor(storeName: String, context: Context): DataStore<Preferences> =
                getOrCreateStore(storeName, context)

        /**
         * Locking the cache makes the lookup and the insert one step, so two callers racing on a
         * new name cannot both create a DataStore for the same file, which DataStore does not
         * allow.
         */
        private fun getOrCreateStore(storeName: String, context: Context): DataStore<Preferences> =
                synchronized(storeCache) {
                    storeCache[storeName]
                            ?: PreferenceDataStoreFactory.create(
                                            produceFile = { fileFor(context, storeName) }
                                    )
                                    .also { store -> storeCache[storeName] = store }
                }

        private fun storeFileFor(context: Context, storeName: String) =
                context.preferencesDataStoreFile(storeName)
    }

    /**
     * Defers the cache lookup and the file creation until the first read or write rather than
     * construction.
     */
    private val storeLazy: Lazy<DataStore<Preferences>> =
            lazy { storeFor(storeName, context) }

    private val store: DataStore<Preferences>
        get() = storeLazy.value

    /**
     * Maps a requested Class to the typed key that put would use; primitive and boxed classes of a
     * number share one key, so Int::class.java and Integer find the same value, and any other
     * class gives null.
     */
    private fun keyFor(key: String, type: Class<*>): Preferences.Key<*>? =
            when (type) {
                String::class.java -> stringPreferencesKey(key)
                Boolean::class.java, Boolean::class.javaObjectType ->
                        booleanPreferencesKey(key)
                Int::class.java, Int::class.javaObjectType -> intPreferencesKey(key)
                Long::class.java, Long::class.javaObjectType -> longPreferencesKey(key)
                Float::class.java, Float::class.javaObjectType ->
                        floatPreferencesKey(key)
                Double::class.java, Double::class.javaObjectType ->
                        doublePreferencesKey(key)
                // Only the exact Set interface class matches here; a concrete class such as
                // HashSet gives null.
                Set::class.java -> stringSetPreferencesKey(key)
                ByteArray::class.java -> byteArrayPreferencesKey(key)
                else -> null
            }

    @Suppress("UNCHECKED_CAST")
    override suspend fun put(key: String, value: Any?) {
        store.edit {
            // The value's runtime type chooses the key, so put("count", 3) stores under
            // intPreferencesKey("count"); a null value reaches the else branch and throws.
            when (value) {
                is String -> it[stringPreferencesKey(key)] = value
                is Boolean -> it[booleanPreferencesKey(key)] = value
                is Int -> it[intPreferencesKey(key)] = value
                is Long -> it[longPreferencesKey(key)] = value
                is Float -> it[floatPreferencesKey(key)] = value
                is Double -> it[doublePreferencesKey(key)] = value
                is Set<*> -> it[stringSetPreferencesKey(key)] =
                        (value as? Set<String>)
                                ?: throw InvalidClassException(
                                        "Set must be of type Set<String> in PreferencesStore"
                                )
                is ByteArray -> it[byteArrayPreferencesKey(key)] = value
                else -> throw InvalidClassException(
                        "Unsupported type ${value?.javaClass?.name} in PreferencesStore"
                )
            }
        }
    }

    override suspend fun <T> take(key: String, type: Class<T>): T? {
        // Returns the current value, if any, then removes the key, so a second take with the same
        // key yields null.
        val prefKey = keyFor(key, type) ?: return null
        val value = store.data.firstOrNull()?.get(prefKey)
        store.edit {
            @Suppress("UNCHECKED_CAST") it.remove(prefKey as Preferences.Key<Any?>)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T?
    }

    /**
     * Reads one snapshot of the store and gives null if the type is unsupported, the key is
     * absent, or the data flow emits nothing.
     */
    override suspend fun <T> get(key: String, type: Class<T>): T? {
        val prefKey = keyFor(key, type) ?: return null
        @Suppress("UNCHECKED_CAST")
        return store.data.firstOrNull()?.get(prefKey) as T?
    }
}
