package unnamed

import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy
import uicomponents.common.TrackingEligibility

/**
 * A reader under GDPR restrictions is not tracked.
 */
class TrackingEligibilityImpl(private val gdprPolicy: GdprPolicy) : TrackingEligibility {
    override fun isEligible(): Boolean = !gdprPolicy.isRestricted()
}
