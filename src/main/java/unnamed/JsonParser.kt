package unnamed

import org.json.JSONObject

/**
 * Lenient readers for the stories SDK's JSON: a missing key, a JSON null or a value of another
 * type gives the default instead of an exception.
 */
object JsonParser {

    fun getString(json: JSONObject, key: String, default: String? = null): String? =
        if (json.has(key) && !json.isNull(key)) json.optString(key, default) else default

    fun getBoolean(json: JSONObject, key: String, default: Boolean): Boolean =
        json.optBoolean(key, default)

    fun getInt(json: JSONObject, key: String, default: Int): Int =
        json.optInt(key, default)

    /** Applies [parse] to the object under [key]; null when it is absent or parsing throws. */
    fun <T> safeJson(json: JSONObject, key: String, parse: (JSONObject) -> T?): T? =
        json.optJSONObject(key)?.let { runCatching { parse(it) }.getOrNull() }
}
