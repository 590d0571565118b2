package unnamed

import android.content.SharedPreferences

/**
 * A tracker's own state, kept in the app's SharedPreferences one string per key.
 */
class SharedPrefsStorage(private val sharedPreferences: SharedPreferences) {
    fun getString(key: String): String? = sharedPreferences.getString(key, null)

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }
}
