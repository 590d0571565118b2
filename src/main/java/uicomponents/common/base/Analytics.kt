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

    fun trackCustomPropertiesEvent(
        category: String,
        action: String,
        metadataDimensionMap: Map<String, Any?>,
        customProperties: CustomEventProperties,
    )

    /**
     * A user action that can be tracked.
     */
    interface TrackableAction

    /**
     * Keys of the dimension maps above: the names of the app's analytics dimensions.
     */
    /**
     * Keys of the custom entity data sent with the Today's Paper (reader) events.
     */
    enum class Key {
        PS_ACCOUNT_GUID, PS_APPLICATION_GUID, PS_ARTICLE_AUTHOR, PS_ARTICLE_AUTHOR_EMAIL, PS_ARTICLE_DATE_CREATED,
        PS_ARTICLE_GUID, PS_ARTICLE_HEADLINE, PS_ARTICLE_LABEL, PS_ARTICLE_SECTION, PS_ARTICLE_SHARE_LINK,
        PS_ARTICLE_SHORT_HEADLINE, PS_ARTICLE_SUB_HEADLINE, PS_ARTICLE_TEMPLATE, PS_ARTICLE_UNIQUE_ID,
        PS_EDITION_DATE_STRING, PS_EDITION_GUID, PS_EDITION_NAME, PS_EVENT_NAME, PS_EVENT_ORIGIN, PS_EVENT_SOURCE,
        PS_MEMBER_ID, PS_PAGE_GUIDS, PS_PAGE_NUMBERS, PS_PUBLICATION_GUID, PS_PUBLICATION_NAME, PS_SECTIONS,
    }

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
