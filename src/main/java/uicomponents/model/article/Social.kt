/*
 * Social data mapped by Gson, where each network entry is optional and defaults to null.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Social(
    @SerializedName("facebook") val facebook: Facebook? = null,
    @SerializedName("twitter") val twitter: Twitter? = null
)
