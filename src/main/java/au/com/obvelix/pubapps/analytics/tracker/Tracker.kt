/*
 * Defines the contract for an analytics tracker typed by an enum of dimensions: each
 * implementation must report its TrackerType, while every other hook defaults to doing nothing or
 * returning null, so implementations override only what they use. The companion holds one GDPR
 * policy shared by all trackers, and TrackerSettings collects a param map per tracker type in
 * insertion order.
 */
package au.com.obvelix.pubapps.analytics.tracker

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy

interface Tracker<D> where D : Enum<D>, D : Analytics.Dimension {

    fun getTrackerType(): TrackerType

    fun trackParams(allowed: Boolean, params: Map<D, String>?) {}

    fun registerTransform(allowed: Boolean, type: Class<*>, transform: Function1<*, *>) {}

    fun getInterceptor(): Analytics.Interceptor<D>? = null

    fun release() {}

    fun decorateUrl(url: String): String? = null

    interface Config

    companion object GdprPolicyHolder {
        var policy: GdprPolicy? = null
    }

    enum class TrackerType {
        None,
        Global,
        Chartbeat,
        Firebase,
        Ipsos,
        MoEngage,
        Snowplow,
        Custom;

        /**
         * Returns the other constants in declaration order, so for None this yields the seven
         * others.
         */
        fun otherValues(): Array<TrackerType> {
            return entries.filter { it != this }.toTypedArray()
        }
    }

    class TrackerSettings {
        private var params: MutableMap<TrackerType, MutableMap<*, *>>? = null

        // Empty maps are ignored; the map is created on first non-empty value.
        fun TrackerType.putParam(value: MutableMap<*, *>) {
            if (value.isEmpty()) return
            if (params == null) {
                params = LinkedHashMap()
            }

            params!![this] = value
        }

        fun getParams(): MutableMap<TrackerType, MutableMap<*, *>>? {
            return params
        }

        private companion object
    }
}
