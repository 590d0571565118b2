/*
 * Gson model that reads one integer from the "position" JSON key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LocationItem(
    @SerializedName("position")
    val position: Int
)
