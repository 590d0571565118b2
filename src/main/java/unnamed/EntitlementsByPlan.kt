package unnamed

import au.com.obvelix.pubapps.core.network.graphql.EmbeddedErrorContainer
import com.google.gson.annotations.SerializedName

/**
 * Data of the "entitlementsbyplans" query: for each plan, the entitlements it grants.
 */
data class EntitlementsByPlan(
    @SerializedName("entitlementByPlan") val entitlementByPlan: Result?
) {
    data class Result(
        @SerializedName("plans") val plans: List<Plan>?
    ) : EmbeddedErrorContainer()

    data class Plan(
        @SerializedName("plan") val plan: String?,
        @SerializedName("productIds") val productIds: List<String>
    )
}
