package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One text of a subscription package in its three wordings: on a paywall, on the subscribe
 * screen, and for subscriber-only content.
 */
data class SubHeadlineData(
    @SerializedName("paywallText") val paywallText: String?,
    @SerializedName("subscribeText") val subscribeText: String?,
    @SerializedName("subscriberOnlyText") val subscriberOnlyText: String?
)
