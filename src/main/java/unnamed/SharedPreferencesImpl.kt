/*
 * Adapts one SharedPreferences file to the Preferences interface; getters fall back to the
 * caller's default, and each setter writes one key in its own edit.
 */
package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences

/**
 * [Preferences] kept in the app's shared preferences file of that name.
 */
class SharedPreferencesImpl(context: Context, name: String) : Preferences {
    /**
     * The name picks the file, so instances made with the same name read and write the same data.
     */
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    override fun getInt(key: String, default: Int): Int = prefs.getInt(key, default)

    /**
     * apply updates memory at once and disk later, so an immediate read sees the value.
     */
    override fun setInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    override fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    override fun setString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    override fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    override fun getBoolean(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    override fun contains(key: String): Boolean = prefs.contains(key)
}
