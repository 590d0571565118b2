package uicomponents.model.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import org.joda.time.DateTime

/**
 * The Gson of the models: dates are written as ISO text and read from ISO text or epoch millis.
 */
val gson: Gson = GsonBuilder()
    .registerTypeAdapter(DateTime::class.java, JsonSerializer<DateTime> { src, _, _ -> JsonPrimitive(src.toString()) })
    .registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ ->
        val value = json.asJsonPrimitive
        if (value.isNumber) DateTime(value.asLong) else DateTime(value.asString)
    })
    .create()
