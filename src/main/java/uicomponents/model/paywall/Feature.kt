/*
 * Gson-mapped feature entry: a required list of text lines and an optional title.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

internal data class Feature(
    @SerializedName("text")
    val text: List<String>,
    @SerializedName("title")
    val title: String?
)
