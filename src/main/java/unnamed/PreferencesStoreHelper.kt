/*
 * Stores an enum by its name and other values as mapped strings, which are Gson JSON by default,
 * and removes the key when the value or its mapping is null.
 */
package unnamed

import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore

private fun Any.toJsonString(): String = GsonHolder.gson.toJson(this)

suspend fun PreferencesStore.storeEnum(key: String, enum: Enum<*>?) {
    enum?.name?.let { name -> store(key, name) } ?: remove(key, String::class.java)
}

suspend fun <T : Any> PreferencesStore.storeMapped(key: String, value: T?, function: (T) -> String? = { it.toJsonString() }) {
    value?.let(function)?.let { store(key, it) }
        ?: remove(key, String::class.java)
}
