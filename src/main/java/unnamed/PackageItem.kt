package unnamed

import com.google.gson.annotations.SerializedName

/**
 * One subscription package the paywall offers: its id, store SKU, name, price, channel and the
 * entitlements it grants.
 */
data class PackageItem(
    @SerializedName("id") val id: String?,
    @SerializedName("sku") val sku: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("price") val price: String?,
    @SerializedName("channel") val channel: String?,
    @SerializedName("entitlements") val entitlements: List<String>?
)
