/*
 * Unwraps the subscriptionGiftToken JSON object into an AssetResult.
 */
package au.com.obvelix.pubapps.article.data.gifting.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.AssetResult

data class SubscriptionGiftTokenPayload(
    @SerializedName("subscriptionGiftToken")
    private val token: SubscriptionGiftToken? = null
) {
    /**
     * Null without a token object; otherwise copies token and remaining, keeping only the error's
     * message.
     */
    fun getToModel(): AssetResult? = token?.let {
        AssetResult(
            token = token.token,
            remaining = token.remaining,
            errorMessage = token.error?.errorMessage
        )
    }
}
