package unnamed

import java.util.Locale

/**
 * Maps keyed by dimension name.
 */
object DimensionMaps {
    /**
     * Keys each value by the dimension its key names, in any case; keys that name no dimension are
     * dropped.
     */
    @JvmStatic
    fun normalize(map: Map<String, Any?>): MutableMap<AnalyticsKey, Any?> {
        val keysByName = AnalyticsKey.byName()
        return map.entries.mapNotNull { (key, value) ->
            keysByName[key.uppercase(Locale.ROOT)]?.let { it to value }
        }.toMap(LinkedHashMap())
    }
}
