/*
 * Serves string and boolean settings from a local map of Firebase Remote Config values, falling
 * back to the live FirebaseRemoteConfig instance and then to the caller's default. initialize must
 * run first: it creates the instance when none was injected, registers a real-time update
 * listener, optionally activates stored values, applies defaults and the fetch interval, then
 * fetches and refills the map. When skipActivation is set, each pushed update triggers a
 * fetch-and-activate, after which the changed keys are copied into the map and a snapshot is
 * published through valuesFlow; otherwise pushed updates are only logged.
 */
package unnamed

import android.content.Context
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit

internal class FirebaseRemoteConfigManager(
    private var remoteConfig: FirebaseRemoteConfig? = null,
    private val skipActivation: Boolean,
) : RemoteConfig {
    /**
     * Map from key to the last copied value; a null entry is stored when an updated key has no
     * value, and lookups then fall through to the instance.
     */
    private val cache: MutableMap<String, FirebaseRemoteConfigValue?> by lazy {
        mutableMapOf()
    }
    /**
     * Holds immutable snapshots of the map; only the update listener reassigns it, not the refresh
     * at the end of initialize.
     */
    private val valuesFlow: MutableStateFlow<Map<String, FirebaseRemoteConfigValue?>> = MutableStateFlow(cache.toMap())
    private var listenerRegistration: ConfigUpdateListenerRegistration? = null

    override fun getString(
        key: String,
        defaultValue: String,
    ): String {
        // If converting the stored value throws, the whole lookup is retried directly against the
        // instance; defaultValue applies when no instance is set.
        return runCatching {
            cache[key]?.asString() ?: remoteConfig?.getString(key) ?: defaultValue
        }.getOrElse {
            remoteConfig?.getString(key) ?: defaultValue
        }
    }

    override fun getBoolean(
        key: String,
        defaultValue: Boolean,
    ): Boolean {
        // Same lookup order as getString: stored value, then instance, then defaultValue.
        return runCatching {
            cache[key]?.asBoolean() ?: remoteConfig?.getBoolean(key) ?: defaultValue
        }.getOrElse {
            remoteConfig?.getBoolean(key) ?: defaultValue
        }
    }

    override fun initialize(
        context: Context,
        fetchInterval: Long,
        defaultResId: Int,
    ) {
        // Lazily initialize FirebaseRemoteConfig if it wasn't injected
        if (remoteConfig == null) {
            FirebaseApp.initializeApp(context.applicationContext)
            remoteConfig = FirebaseRemoteConfig.getInstance()
        }

        // Reading the lazy updateListener here is what creates it.
        listenerRegistration = remoteConfig?.addOnConfigUpdateListener(updateListener)

        if (!skipActivation) {
            remoteConfig?.let { config ->
                config.activate().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val configValues: Map<String, FirebaseRemoteConfigValue> = config.all
                        for ((key, value) in configValues) {
                            AppLogger.sink.info("Remote Config - $key: ${value.asString()}")
                        }
                    } else {
                        AppLogger.sink.error("Remote Config - Failed to activate config: ${task.exception}")
                    }
                }
            }
        }

        remoteConfig?.apply {
            // A resource id of 0 selects the bundled firebase_config_defaults resource.
            setDefaultsAsync(defaultResId.takeIf { it != 0 } ?: R.xml.firebase_config_defaults)
            // The interval arrives in milliseconds, so 3_600_000 gives 3600 seconds, while
            // anything under 1000 truncates to 0 and no settings are applied.
            val settingsInterval = TimeUnit.MILLISECONDS.toSeconds(fetchInterval)
            if (settingsInterval > 0) {
                setConfigSettingsAsync(
                    remoteConfigSettings {
                        minimumFetchIntervalInSeconds = settingsInterval
                    },
                )
            }
        }

        // Refresh the local cache once fetch and activation have completed
        fetchConfig {
            // The callback ignores its success flag, so the map is rebuilt from whatever values
            // the instance holds, even after a failed fetch.
            cache.clear()
            cache.putAll(remoteConfig?.all ?: emptyMap())
        }
    }

    /**
     * The callback receives true only when fetchAndActivate completes successfully, and false if
     * starting it throws; with no instance set it is never called.
     */
    fun fetchConfig(onActivationComplete: ((needUpdate: Boolean) -> Unit)?) {
        runCatching {
            remoteConfig?.fetchAndActivate()?.addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    AppLogger.sink.warning("FirebaseConfig applyUpdates failed: ${task.exception}")
                }
                onActivationComplete?.invoke(task.isSuccessful)
            }
        }.onFailure { throwable ->
            AppLogger.sink.error(throwable, "FirebaseConfig synchronize crashed: ${throwable.message}")
            onActivationComplete?.invoke(false)
        }
    }

    private val updateListener by lazy {
        object : ConfigUpdateListener {
            override fun onUpdate(update: ConfigUpdate) {
                if (skipActivation) {
                    fetchConfig {
                        // Runs after the fetch completes, whether or not it succeeded, and copies
                        // every updated key, including null values.
                        for (key in update.updatedKeys) {
                            val configValue = remoteConfig?.getValue(key)
                            if (configValue != null) {
                                // For the log line, asBoolean is tried first, then asString, then
                                // the exception text.
                                val value =
                                    runCatching {
                                        configValue.asBoolean()
                                    }.getOrElse {
                                        runCatching {
                                            configValue.asString()
                                        }.getOrElse { it.toString() }
                                    }
                                AppLogger.sink.warning("FirebaseConfig ConfigUpdate: key = $key, value = $value")
                            }
                            cache[key] = configValue
                            // A new snapshot is published after each key, so collectors can see
                            // intermediate states within one update.
                            valuesFlow.value = cache.toMap()
                        }
                    }
                } else {
                    AppLogger.sink.info("Remote Config - Update (key=${update.updatedKeys}) received but not activated in real-time")
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                AppLogger.sink.warning("FirebaseConfig onError: $error")
            }
        }
    }
}
