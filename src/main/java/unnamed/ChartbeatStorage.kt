package unnamed

import android.content.SharedPreferences
import au.com.obvelix.pubapps.analytics.tracker.Chartbeat

/**
 * Chartbeat's interceptor: the page, authors and sections of a view are read from the URL,
 * AUTHORS and SECTIONS dimensions, and the payload passes through unchanged.
 */
class ChartbeatStorage(private val sharedPreferences: SharedPreferences) : Chartbeat.Interceptor<AnalyticsKey> {
    override val pageDimension: Enum<*> = AnalyticsKey.URL
    override val sectionsDimension: Enum<*> = AnalyticsKey.SECTIONS
    override val authorsDimension: Enum<*> = AnalyticsKey.AUTHORS

    override fun transform(payload: MutableMap<Any, Any>): MutableMap<Any, Any> = payload
}
