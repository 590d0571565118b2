package uicomponents.common.base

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
}
