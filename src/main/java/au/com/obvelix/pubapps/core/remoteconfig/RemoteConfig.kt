package au.com.obvelix.pubapps.core.remoteconfig

import android.content.Context
import androidx.annotation.XmlRes
import unnamed.RemoteConfigImpl

/**
 * A remote config service.
 * This service allows us to fetch String and Boolean values.
 */
interface RemoteConfig {

    /**
     *  Initialises the remote config.
     *  @param context the context related to the UI component calling this method
     *  @param fetchIntervalMs the minimum interval between fetches. The default value is 0.
     *  @param resId The resource ID for the app's default config XML file. The default value is 0.
     */
    fun initialise(context: Context, fetchIntervalMs: Long = 0L, @XmlRes resId: Int = 0)

    /**
     * Returns the string with the provided key,
     * or the fallback value if the key did not exist.
     * @param key of the value to return.
     * @param fallback the fallback to return if the value doesn't exist or couldn't be fetched.
     * @return the string value.
     */
    fun fetchString(key: String, fallback: String? = null): String

    /**
     * Returns the Boolean with the provided key,
     * or the fallback value if the key did not exist.
     * @param key of the value to return.
     * @param fallback the fallback to return if the value doesn't exist or couldn't be fetched.
     * @return the Boolean value.
     */
    fun fetchBool(key: String, fallback: Boolean = false): Boolean

    /**
     * Refresh Remote Config
     */
    suspend fun refresh()

    /**
     * Factory that hides the concrete implementation behind the interface.
     */
    companion object {

        /**
         * Creates an instance of RemoteConfig.
         * @param isDebug True to use debug settings. Default = true
         */
        fun create(isDebug: Boolean = true): RemoteConfig = RemoteConfigImpl(isDebug = isDebug)
    }
}
