/*
 * Gson-mapped price messages: a required price and an optional struckPrice.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

internal data class Messages(
    @SerializedName("price")
    val price: Price,
    @SerializedName("struckPrice")
    val struckPrice: Price?
)
