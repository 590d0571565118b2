package unnamed

import au.com.obvelix.pubapps.analytics.Analytics
import uicomponents.common.utils.FeatureFlagManager

/**
 * MoEngage's interceptor: event dimensions go to MoEngage as attributes named by the lower-case
 * dimension name.
 */
class FeatureFlagSource(private val featureFlagManager: FeatureFlagManager) : Analytics.Interceptor<AnalyticsKey> {
    override fun transform(payload: MutableMap<Any, Any>): MutableMap<Any, Any> =
        payload.mapKeys { (key, _) -> (key as? AnalyticsKey)?.name?.lowercase() ?: key }.toMutableMap()
}
