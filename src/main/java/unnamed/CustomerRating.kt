/*
 * Gson-mapped record of one customer's rating, with optional images, rule set version and text
 * content alongside the required customer and rating strings.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class CustomerRating (
    @SerializedName("customer") val customer: String,
    @SerializedName("rating") val rating: String,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("ruleSetVersion") val ruleSetVersion: Int?,
    @SerializedName("text") val text: TextContent?
)
