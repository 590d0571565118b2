package au.com.obvelix.pubapps.audio.delegate

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import unnamed.FeatureFlagImpl

/**
 * Feature flag contract for controlling feature availability and variants.
 */
interface FeatureFlag {
    /**
     * Whether a feature is enabled.
     * Default implementation returns true (feature is enabled).
     */
    fun isEnabled(): Boolean { return true }

    /**
     * Variant name of the feature.
     * Default implementation returns null (no variant).
     */
    fun variantName(): String? { return null }

    /**
     * The flag is backed by remote config, so results follow the remote values rather than the
     * interface defaults.
     */
    companion object {
        fun create(remoteConfig: RemoteConfig): FeatureFlag = FeatureFlagImpl(remoteConfig)
    }
}
