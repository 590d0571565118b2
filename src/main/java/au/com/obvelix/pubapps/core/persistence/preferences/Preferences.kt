package au.com.obvelix.pubapps.core.persistence.preferences

/**
 * Named settings read and written at once.
 */
interface Preferences {
    fun getInt(key: String, default: Int): Int

    fun setInt(key: String, value: Int)

    fun getString(key: String, default: String?): String?

    fun setString(key: String, value: String?)

    fun putBoolean(key: String, value: Boolean)

    fun getBoolean(key: String, default: Boolean): Boolean

    fun contains(key: String): Boolean
}
