/*
 * Gson-mapped subheadline text lines; the list may be null.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class SubHeadline(
    @SerializedName("text")
    val text: List<String>?
)
