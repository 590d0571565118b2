package au.com.obvelix.pubapps.core.persistence.datastore

/**
 * A named key-value store on disk.
 */
interface PreferencesStore {
    suspend fun put(key: String, value: Any?)

    /**
     * Reads the value and removes it.
     */
    suspend fun <T> take(key: String, type: Class<T>): T?

    suspend fun <T> get(key: String, type: Class<T>): T?
}
