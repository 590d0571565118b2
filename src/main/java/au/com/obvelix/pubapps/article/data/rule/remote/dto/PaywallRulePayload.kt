/*
 * Gson top-level payload holding the paywall response under the mobileAppClientPaywall key.
 */
package au.com.obvelix.pubapps.article.data.rule.remote.dto

import com.google.gson.annotations.SerializedName

data class PaywallRulePayload(
    @SerializedName("mobileAppClientPaywall") val mobileAppClientPaywall: MobileAppClientPaywallResponse
)
