/*
 * Gson models for one ad slot's settings, read from the configuration JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AdConfig(
    @SerializedName("sizes")
    val sizes: AdSizes,
    @SerializedName("default")
    val default: Boolean = false,
    @SerializedName("showAfter")
    val showAfter: Int = 0,
    @SerializedName("minElements")
    val minElements: Int = 0,
)

/**
 * Sizes are listed separately for phones and tablets, each as width and height pairs.
 */
data class AdSizes(
    @SerializedName("phone")
    val phone: List<Size>,
    @SerializedName("tablet")
    val tablet: List<Size>,
)
