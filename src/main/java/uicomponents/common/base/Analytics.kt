package uicomponents.common.base

import unnamed.AnalyticsKey

/**
 * The app's analytics: page views and events, sent on to the trackers.
 */
interface Analytics {
    fun trackAction(trackableAction: TrackableAction)

    fun trackPageView(pageName: String, dimensionMap: Map<String, Any?> = emptyMap(), flag: Boolean = false)

    fun trackEvent(
        category: String,
        action: String,
        label: String? = null,
        value: Long? = null,
        properties: String? = null,
        dimensionMap: Map<String, Any?> = emptyMap(),
    )

    fun trackSimpleEvent(category: String, action: String, dimensionMap: Map<String, Any?> = emptyMap())

    fun logEvent(event: String, map: Map<String, Any?>? = null)

    /**
     * A user action that can be tracked.
     */
    interface TrackableAction

    /**
     * Keys of the dimension maps above: the names of the app's analytics dimensions.
     */
    object Keys {
        val IGNORE_ANALYTICS = AnalyticsKey.IGNORE_ANALYTICS.name
        val PAGE_AUTHOR = AnalyticsKey.PAGE_AUTHOR.name
        val PAGE_CUSTOM_REFERRER = AnalyticsKey.PAGE_CUSTOM_REFERRER.name
        val PAGE_NAME = AnalyticsKey.PAGE_NAME.name
        val PAGE_PUBLISH_DATE = AnalyticsKey.PAGE_PUBLISH_DATE.name
        val PAGE_TYPE = AnalyticsKey.PAGE_TYPE.name
        val SECTION_PRIMARY_CATEGORY = AnalyticsKey.SECTION_PRIMARY_CATEGORY.name
        val SECTION_SUB_CATEGORY = AnalyticsKey.SECTION_SUB_CATEGORY.name
    }
}
