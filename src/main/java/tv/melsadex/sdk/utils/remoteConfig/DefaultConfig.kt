package tv.melsadex.sdk.utils.remoteConfig

import android.content.Context

import tv.melsadex.sdk.utils.remoteConfig.model.Config

/**
 * Default configuration loaded from the bundled assets.
 */
internal object DefaultConfig {
    /**
     * Load default configuration from assets
     * @param context Application context
     * @return Config object with default values
     */
    @JvmStatic
    fun loadDefaultConfig(context: Context): Config {
        // Throws if the bundled asset is missing; use closes the reader even when reading fails.
        val json = context.assets.open("melsadex_default_config.json").bufferedReader().use {
            it.readText()
        }

        // Throws NullPointerException if fromJson returns null.
        return Config.fromJson(json)!!
    }
}
