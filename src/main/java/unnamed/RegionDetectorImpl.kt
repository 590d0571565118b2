package unnamed

import au.com.obvelix.pubapps.analytics.gdpr.region.RegionDetector
import java.util.Locale
import java.util.TimeZone

/**
 * The device's current time zone and locale.
 */
class RegionDetectorImpl : RegionDetector {
    override fun getTimeZone(): TimeZone = TimeZone.getDefault()

    override fun getLocale(): Locale = Locale.getDefault()
}
