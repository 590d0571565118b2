/*
 * Gson fills the remaining count, maximum and error of a gift quota from JSON; absent fields stay
 * null.
 */
package au.com.obvelix.pubapps.article.data.gifting.remote.dto

import au.com.obvelix.pubapps.core.network.graphql.ErrorClass
import com.google.gson.annotations.SerializedName

data class SubscriptionGiftQuota(
    @SerializedName("remaining")
    val remaining: Int? = null,
    @SerializedName("max")
    val max: Int? = null,
    @SerializedName("error")
    val error: ErrorClass? = null
)
