package au.com.obvelix.pubapps.analytics.tracker

/**
 * Snowplow's tracker settings.
 */
object Snowplow {

    /**
     * The namespace, the collector endpoint, and the schema and data of the custom entity sent
     * with the next event.
     */
    data class SnowplowConfig(
        val namespace: String? = null,
        val endpoint: String? = null,
        val schema: String? = null,
        val data: Map<String, Any?>? = null,
    ) : Tracker.Config
}
