/*
 * Gson-mapped headline holding an optional list of text strings from the JSON.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

internal data class Headline(
    @SerializedName("text")
    val text: List<String>?
)
