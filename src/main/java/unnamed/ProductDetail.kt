package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The pricing of a subscription package: its billing period, the base phase, and the offer phase
 * with its label while an introductory offer runs.
 */
data class ProductDetail(
    @SerializedName("billingPeriod") val billingPeriod: String?,
    @SerializedName("basePhase") val basePhase: Phase?,
    @SerializedName("offerPhase") val offerPhase: Phase?,
    @SerializedName("offerTitle") val offerTitle: String?
) {
    data class Phase(
        @SerializedName("price") val price: String?,
        @SerializedName("description") val description: String?
    )
}
