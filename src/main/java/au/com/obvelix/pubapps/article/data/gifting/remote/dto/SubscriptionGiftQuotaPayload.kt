/*
 * Unwraps the subscriptionGiftQuota JSON object into a GiftQuota model.
 */
package au.com.obvelix.pubapps.article.data.gifting.remote.dto

import com.google.gson.annotations.SerializedName
import unnamed.GiftQuota

data class SubscriptionGiftQuotaPayload(
    @SerializedName("subscriptionGiftQuota")
    private val quota: SubscriptionGiftQuota? = null
) {
    /**
     * Null without a quota; null remaining becomes 0, max passes unchanged.
     */
    fun getToModel(): GiftQuota? = quota?.let {
        GiftQuota(
            quota.remaining ?: 0,
            quota.max
        )
    }
}
