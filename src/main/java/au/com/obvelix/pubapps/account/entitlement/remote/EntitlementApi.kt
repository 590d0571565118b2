/*
 * Defines one suspending call that fetches entitlements by plan from a caller-supplied URL,
 * returning a nullable GraphQL result inside a Retrofit response.
 */
package au.com.obvelix.pubapps.account.entitlement.remote

import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import retrofit2.Response
import unnamed.EntitlementsByPlan

interface EntitlementApi {
    /**
     * Callers must check the response status and handle a null body.
     */
    suspend fun getEntitlementByPlan(url: String, builder: QueryBuilder): Response<GraphResult<EntitlementsByPlan>?>
}
