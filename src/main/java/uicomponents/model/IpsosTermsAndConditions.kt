/*
 * Gson model wrapping a single terms-and-conditions URL read from key "url".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class IpsosTermsAndConditions(
    @SerializedName("url") val url: String,
)
