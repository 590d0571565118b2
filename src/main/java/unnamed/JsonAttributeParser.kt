/*
 * Fills an AttributesBuilder from three JSON-object strings. values keep their raw JSON types,
 * locations become LatLng from latitude and longitude fields, and strings are read as strings.
 * parseAll applies them in that order to one builder and locks it afterwards if asked. Null, blank
 * or non-JSON input and blank keys are skipped.
 */
package unnamed

import org.json.JSONObject

/**
 * Parser which converts string json to attributes
 */
internal class JsonAttributeParser {
    /**
     * builder must be non-null whenever the input has a non-blank key, or the !! below throws.
     */
    private fun parseStrings(strings: String?, builder: AttributesBuilder?) {
        if (strings != null && !strings.isBlank()) {
            if (JsonStrings.isJson(strings)) {
                val jsonObject = JSONObject(strings)
                val keys = jsonObject.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key != null && !key.isBlank()) {
                        val value = jsonObject.getString(key)
                        builder!!.putString(key, value)
                    }
                }
            }
        }
    }

    fun parseValues(values: String?, builder: AttributesBuilder?) {
        if (values != null && !values.isBlank()) {
            if (JsonStrings.isJson(values)) {
                val jsonObject = JSONObject(values)
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    if (key != null && !key.isBlank()) {
                        // The raw value is stored as org.json returns it, such as a number,
                        // boolean, nested JSONObject or JSONArray, or JSONObject.NULL.
                        builder!!.put(key, jsonObject[key])
                    }
                }
            }
        }
    }

    fun parseLocations(locations: String?, builder: AttributesBuilder?) {
        if (locations != null && !locations.isBlank()) {
            if (JsonStrings.isJson(locations)) {
                val jsonObject = JSONObject(locations)
                val keys = jsonObject.keys()

                while (keys.hasNext()) {
                    val key = keys.next()
                    // The cast runs before the blank-key check, so any non-object value throws
                    // ClassCastException. A missing latitude or longitude field makes getDouble
                    // throw JSONException.
                    val latLonJson = jsonObject[key] as JSONObject
                    if (key != null && !key.isBlank()) {
                        builder!!.put(
                            key, LatLng(
                                latLonJson.getDouble("latitude"),
                                latLonJson.getDouble("longitude")
                            )
                        )
                    }
                }
            }
        }
    }

    fun parseAll(
        values: String?, locations: String?, strings: String?,
        lock: Boolean
    ): AttributesBuilder {
        val builder = AttributesBuilder()
        parseValues(values, builder)
        parseLocations(locations, builder)
        parseStrings(strings, builder)

        // Locking happens only after all three inputs have been put.
        if (lock) {
            builder.lock()
        }

        return builder
    }
}
