package uicomponents.model.article

import com.google.gson.annotations.SerializedName

/**
 * Logo entry in article model
 */
data class SponsorLogoImage(
    @SerializedName("data") val data: SponsorLogoImageData? = null,
    @SerializedName("url") val url: String? = null
)
