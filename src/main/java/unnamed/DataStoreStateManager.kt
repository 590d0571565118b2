/*
 * Caches one DataStore per key and uses it to read, update and delete Glance state. Every read and
 * update goes through getDataStore, which returns the cached store or creates one from the
 * definition and caches it. The mutex covers only the cache lookup and deletion, so transforms and
 * reads run outside the lock.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.glance.state.ConfigManager
import androidx.glance.state.GlanceStateDefinition
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object DataStoreStateManager : ConfigManager {
    private val mutex = Mutex()
    private val stores = LinkedHashMap<String, DataStore<*>>()

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> getDataStore(
        context: Context,
        definition: GlanceStateDefinition<T>,
        key: String,
    ): DataStore<T> {
        // The lock makes concurrent first calls for the same key share one instance instead of
        // each creating a store.
        return mutex.withLock {
            (stores[key] ?: definition.a(context, key).also { stores[key] = it }) as DataStore<T>
        }
    }

    suspend fun <T> deleteDataStore(context: Context, definition: GlanceStateDefinition<T>, key: String) {
        // Removal and file deletion share the lock, so no lookup can re-cache the key between the
        // two steps.
        mutex.withLock {
            stores.remove(key)
            definition.b(context, key).delete()
        }
    }

    suspend fun <T> updateDataStore(
        context: Context,
        definition: GlanceStateDefinition<T>,
        key: String,
        transform: suspend (T) -> T,
    ): T {
        val dataStore = getDataStore(context, definition, key)
        return dataStore.a(transform)
    }

    override suspend fun <T> a(
        context: Context,
        definition: GlanceStateDefinition<T>,
        key: String,
    ): T = getDataStore(context, definition, key).data.first()
}
