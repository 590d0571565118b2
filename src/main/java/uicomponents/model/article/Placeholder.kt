package uicomponents.model.article

import androidx.room.Embedded

import com.google.gson.annotations.SerializedName

/**
 * Model to hold the json data object in placeholders. The data object in the json inside
 * placeholder can vary.
 */
data class Placeholder(
    @SerializedName("data") @Embedded val data: Map<String, Any>,
    @SerializedName("type") val type: String
) {

    /**
     * Generic function to retrieve the values from the object
     * based on key.
     *
     * Integers, which are stored as Doubles, are converted through this function.
     */
    inline fun <reified T> getValue(key: String) = if (T::class.java.simpleName == "Integer") {
        (data[key] as Double?)
            ?.toInt() as T
    } else {
        // Other types are returned as parsed; JSON numbers arrive as Double, so a Long or Float
        // request is not converted here.
        data[key] as T
    }
}
