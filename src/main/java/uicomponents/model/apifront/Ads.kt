/*
 * Gson model for a story's ad data; the sponsor is optional, its name declared non-null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Ads(
    @SerializedName("sponsor")
    val sponsor: AdSponsor?,
)

data class AdSponsor(
    @SerializedName("name")
    val name: String,
)
