package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("sizes")
    val sizes: AdSizes,
)

data class AdSizes(
    @SerializedName("phone")
    val phone: List<Size>,
    @SerializedName("tablet")
    val tablet: List<Size>,
)
