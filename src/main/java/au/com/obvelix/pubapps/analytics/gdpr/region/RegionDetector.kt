package au.com.obvelix.pubapps.analytics.gdpr.region

import java.util.Locale
import java.util.TimeZone
import unnamed.RegionDetectorImpl

/**
 * Provides the device time zone and locale used to determine whether GDPR restrictions
 * should be applied.
 */
public interface RegionDetector {

    public fun getTimeZone(): TimeZone

    public fun getLocale(): Locale

    /**
     * Time zone and locale come from this detector when restrictions are decided.
     */
    public companion object Factory2 {
        public fun create(): RegionDetector = RegionDetectorImpl()
    }
}
