/*
 * Gson model that reads a list of iframe entries from the "iframes" JSON array.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class MobileAppCustomComponent(
    @SerializedName("iframes")
    val iframes: List<MobileAppCustomComponentIframe>
)
