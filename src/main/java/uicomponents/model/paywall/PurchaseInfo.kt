/*
 * Gson-mapped pair of SKU id and purchase token.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class PurchaseInfo(
    @SerializedName("skuId")
    val skuId: String,
    @SerializedName("purchaseToken")
    val purchaseToken: String
) {
    /**
     * Either zero-length field makes it empty, so EMPTY and half-filled instances both count.
     */
    fun isEmpty(): Boolean = skuId.isEmpty() || purchaseToken.isEmpty()

    companion object {
        val EMPTY = PurchaseInfo(skuId = "", purchaseToken = "")
    }
}
