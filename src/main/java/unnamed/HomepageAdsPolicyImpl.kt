package unnamed

import uicomponents.common.utils.FeatureFlagManager
import uicomponents.homepage.ads.HomepageAdsPolicy

/**
 * Ads are shown while the remote flag of this name is on.
 */
class HomepageAdsPolicyImpl(
    private val featureFlagManager: FeatureFlagManager,
    private val flagName: String,
) : HomepageAdsPolicy {
    override fun currentPolicy(): Boolean = featureFlagManager.isFeatureEnabled(flagName)
}
