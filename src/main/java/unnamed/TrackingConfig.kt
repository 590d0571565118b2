package unnamed

/**
 * Writes a custom entity's data under the property names of its Snowplow schema.
 */
class TrackingConfig {
    fun encode(data: Map<*, *>): Map<String, Any?> =
        data.entries.associate { (key, value) -> ((key as? SnowplowKey)?.property ?: key.toString()) to value }
}
