package unnamed

import au.com.obvelix.pubapps.core.persistence.datastore.PreferencesStore

/** Stores the enum's name under [key], or removes the key when there is no value. */
suspend fun PreferencesStore.updateEnumPreference(key: String, value: Enum<*>?) =
    value?.name?.let { put(key, it) } ?: take(key, String::class.java)

suspend fun <T> PreferencesStore.updatePreference(
    key: String,
    value: T?,
    toJson: (T) -> String? = { toJsonString(it) }
) {
    // A null value, or a conversion that returns null, removes the key rather than storing
    // anything.
    value?.let { toJson(it) }?.let { put(key, it) } ?: take(key, String::class.java)
}

fun toJsonString(value: Any?) = gson.toJson(value)
