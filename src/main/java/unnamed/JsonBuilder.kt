/*
 * Wraps a JSONObject so callers can chain typed put calls, each returning this same builder, then
 * read the accumulated object through getJson.
 */
package unnamed

import org.json.JSONObject

class JsonBuilder(json: JSONObject? = null) {
    /**
     * A passed-in object is used directly, so every put also changes the caller's JSONObject.
     */
    private val json: JSONObject = json ?: JSONObject()

    fun putString(key: String, value: String?): JsonBuilder {
        return apply { json.put(key, value) }
    }

    fun putBoolean(key: String, value: Boolean): JsonBuilder {
        return apply { json.put(key, value) }
    }

    fun putJsonObject(key: String, value: JSONObject): JsonBuilder {
        return apply { json.put(key, value) }
    }

    fun putInt(key: String, value: Int): JsonBuilder {
        return apply { json.put(key, value) }
    }

    fun getJson(): JSONObject = json
}
