package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One subscription package the paywall offers: its id, store SKU, name, price, channel and the
 * entitlements it grants, and the texts and offer the paywall shows for it when the answer holds them.
 */
data class PackageItem(
    @SerializedName("id") val id: String?,
    @SerializedName("sku") val sku: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("entitlements") val entitlements: List<String>?,
    @SerializedName("title") val title: String? = null,
    @SerializedName("header") val header: String? = null,
    @SerializedName("headline") val headline: Texts? = null,
    @SerializedName("subHeadline") val subHeadline: Texts? = null,
    @SerializedName("pricing") val pricing: ProductDetail? = null,
    @SerializedName("content") val content: Content? = null,
    @SerializedName("priceDisclaimer") val priceDisclaimer: String? = null
) {
    /** A package's text as shown to readers, and as shown while a promotion runs. */
    data class Texts(
        @SerializedName("regular") val regular: SubHeadlineData?,
        @SerializedName("promotion") val promotion: SubHeadlineData?
    )

    data class Content(@SerializedName("benefits") val benefits: Benefits?)

    data class Benefits(@SerializedName("items") val items: List<String>?)
}
