/*
 * Gson-mapped member payload in which both subscription sections are nullable, so consumers must
 * handle either being absent.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class MemberDetailsPayload(
    @SerializedName("memberDetails")
    val memberDetails: MemberDetails,
    @SerializedName("memberExternalSubscriptionProviders")
    val memberExternalSubscriptionProviders: MemberExternalSubscriptionProviders?,
    @SerializedName("memberSubscriptionDetails")
    val memberSubscriptionDetails: MemberSubscriptionDetails?
)
