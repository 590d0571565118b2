/*
 * Gson-mapped subscription reply holding nullable entitlement names and untyped plan entries.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SubscriptionResponse(
    @SerializedName("entitlements")
    val entitlements: List<String>?,
    val plans: List<Any?>?
)
