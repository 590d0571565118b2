/*
 * Carries a message as an optional list of text strings plus a required html string.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class UpgradeMessage(
        @SerializedName("text") val text: List<String>?,
        @SerializedName("html") val html: String
)
