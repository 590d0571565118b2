package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.tasks.await

/**
 * [RemoteConfig] over Firebase Remote Config. Until [initialise] runs every read gives its
 * fallback and [refresh] does nothing.
 */
internal class RemoteConfigImpl(private val isDebug: Boolean = true) : RemoteConfig {

    private var remoteConfig: FirebaseRemoteConfig? = null

    override fun initialise(context: Context, fetchIntervalMs: Long, resId: Int) {
        val config = FirebaseRemoteConfig.getInstance()
        // Debug settings fetch on every refresh; otherwise the given interval applies.
        val intervalSeconds = if (isDebug) 0L else TimeUnit.MILLISECONDS.toSeconds(fetchIntervalMs)
        config.setConfigSettingsAsync(
            FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(intervalSeconds)
                .build()
        )
        // A resource id of 0 means none was given, so the bundled defaults are used.
        config.setDefaultsAsync(resId.takeIf { it != 0 } ?: R.xml.firebase_config_defaults)
        remoteConfig = config
    }

    override fun fetchString(key: String, fallback: String?): String {
        val value = remoteConfig?.getValue(key)
        // A key with neither a fetched nor a default value reads as the static source.
        return if (value == null || value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            fallback.orEmpty()
        } else {
            value.asString()
        }
    }

    override fun fetchBool(key: String, fallback: Boolean): Boolean {
        val value = remoteConfig?.getValue(key)
        return if (value == null || value.source == FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
            fallback
        } else {
            value.asBoolean()
        }
    }

    override suspend fun refresh() {
        remoteConfig?.fetchAndActivate()?.await()
    }
}
