/*
 * Holds a single key string that Gson fills from the JSON "key" field.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Brand(
        @SerializedName("key")
        val key: String
)
