/*
 * Gson maps the response onto these nested classes by the field names in the SerializedName
 * annotations. Member and SubscriptionDetails extend EmbeddedErrorContainer, so each of those two
 * sections can carry its own error alongside its data. Every property below the top-level object
 * is nullable, so a section or list that the response leaves out reads as null.
 */
package unnamed

import au.com.obvelix.pubapps.account.user.model.Profile
import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "memberdetails" and "memberAndSubscriptionsDetailsQuery" queries: the profile and,
 * for the second, the member's subscription and external providers.
 */
data class MemberDetails(
    @SerializedName("memberDetails") val memberDetails: Member,
    @SerializedName("memberSubscriptionDetails") val memberSubscriptionDetails: SubscriptionDetails?,
    @SerializedName("memberExternalSubscriptionProviders") val memberExternalSubscriptionProviders: Providers?
) {
    data class Member(
        @SerializedName("profile") val profile: Profile?
    ) : EmbeddedErrorContainer()

    data class SubscriptionDetails(
        @SerializedName("subscription") val subscription: Details?
    ) : EmbeddedErrorContainer()

    /**
     * Entitlements, plans and businesses arrive as plain string lists, and any of the four lists
     * may be absent.
     */
    data class Details(
        @SerializedName("entitlements") val entitlements: List<String>?,
        @SerializedName("plans") val plans: List<String>?,
        @SerializedName("nodes") val nodes: List<Node>?,
        @SerializedName("businesses") val businesses: List<String>?
    )

    /**
     * Plan, state and channel stay raw strings here and are not mapped to any fixed set of values.
     */
    data class Node(
        @SerializedName("id") val id: String?,
        @SerializedName("plan") val plan: String?,
        @SerializedName("state") val state: String?,
        @SerializedName("channel") val channel: String?
    )

    data class Providers(
        @SerializedName("providers") val providers: List<Provider>?
    )

    data class Provider(
        @SerializedName("name") val name: String?
    )
}
