/*
 * Gson fills a gift token, the gifts remaining and any error from JSON; absent fields stay null.
 */
package au.com.obvelix.pubapps.article.data.gifting.remote.dto

import au.com.obvelix.pubapps.core.network.graphql.ErrorClass
import com.google.gson.annotations.SerializedName

data class SubscriptionGiftToken(
    @SerializedName("remaining")
    val remaining: Int? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("error")
    val error: ErrorClass? = null
)
