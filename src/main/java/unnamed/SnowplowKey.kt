package unnamed

/**
 * Properties of the Snowplow entities the app sends, with their names in the schema.
 */
enum class SnowplowKey(val property: String) {
    LINK_CLICK_TARGET_URL("targetUrl"),
}
