/*
 * Subscription error details with the SKU id, without Gson annotations.
 */
package uicomponents.model.paywall

data class SubscriptionErrorInfo(
    val title: String,
    val messages: String,
    val skuId: String
)
