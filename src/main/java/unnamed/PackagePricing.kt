/*
 * Turns optional Gson-mapped per-period package prices into price items, each keyed by its price's
 * key.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Only monthly is exposed directly; the other periods are read only through toItems.
 */
internal data class PackagePricing(
    @SerializedName("fortnightly") private val fortnightly: PackagePrice? = null,
    @SerializedName("weekly") private val weekly: PackagePrice? = null,
    @SerializedName("monthly") val monthly: PackagePrice? = null,
    @SerializedName("quarterly") private val quarterly: PackagePrice? = null,
    @SerializedName("halfYearly") private val halfYearly: PackagePrice? = null,
    @SerializedName("yearly") private val yearly: PackagePrice? = null,
) {
    /**
     * Orders items by period length, so weekly comes before fortnightly despite the field order;
     * null periods are skipped, so an all-null object yields an empty list.
     */
    fun toItems(): List<PriceItem> =
        listOfNotNull(
            weekly?.let { add(PriceItem.Period.Weekly, it.key) },
            fortnightly?.let { add(PriceItem.Period.Fortnightly, it.key) },
            monthly?.let { add(PriceItem.Period.Monthly, it.key) },
            quarterly?.let { add(PriceItem.Period.Quarterly, it.key) },
            halfYearly?.let { add(PriceItem.Period.HalfYearly, it.key) },
            yearly?.let { add(PriceItem.Period.Yearly, it.key) },
        )

    private fun add(period: PriceItem.Period, skuId: String) = PriceItem(period, skuId)
}
