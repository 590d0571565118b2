/*
 * Gson-mapped subscription that exposes a pending new price only while the subscription is active
 * or in grace.
 */
package unnamed

import au.com.obvelix.pubapps.account.validation.model.NewPrice

import com.google.gson.annotations.SerializedName

data class Subscription(
        @SerializedName("status")
        val subscriptionStatus: SubscriptionStatus,

        @SerializedName("priceChange")
        private val priceChange: PriceChange?
) {
    /**
     * Returns newPrice only for ACTIVE or GRACE with a CONFIRMED or OUTSTANDING change; otherwise
     * returns null.
     */
    fun getNewPrice(): NewPrice? =
        when (subscriptionStatus) {
            SubscriptionStatus.ACTIVE, SubscriptionStatus.GRACE -> {
                when (priceChange?.status) {
                    PriceChangeStatus.CONFIRMED -> this
                    PriceChangeStatus.OUTSTANDING -> this
                    else -> null
                }
            }
            else -> null
        }?.priceChange?.newPrice
}
