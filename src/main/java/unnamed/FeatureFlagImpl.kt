package unnamed

import au.com.obvelix.pubapps.audio.delegate.FeatureFlag
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig

/**
 * The podcasts flag read from remote config.
 */
class FeatureFlagImpl(private val remoteConfig: RemoteConfig) : FeatureFlag {
    override fun isEnabled(): Boolean = remoteConfig.fetchBool("perm_is_podcasts_enabled", true)
}
