/*
 * Holds the single url string read from a tracking platform JSON object.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TrackingPlatform(
        @SerializedName("url") val url: String)
