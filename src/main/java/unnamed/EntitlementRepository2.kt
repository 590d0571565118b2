/*
 * Fetches entitlements from a GraphQL endpoint: product ids go in as the plans variable, and each
 * product id of each returned plan becomes one Entitlement. Failed responses are logged and
 * thrown.
 */
package unnamed

import au.com.obvelix.pubapps.account.entitlement.EntitlementSource
import au.com.obvelix.pubapps.account.entitlement.remote.EntitlementApi
import au.com.obvelix.pubapps.core.network.Network
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import au.com.obvelix.pubapps.core.network.util.UrlSource

internal class RemoteEntitlementSource(
    private val urlSource: UrlSource,
    private val api: EntitlementApi) : EntitlementSource, UrlSource by urlSource {

    override suspend fun getEntitlements(productIds: List<String>): List<Entitlement> {
        val queryBuilder = QueryBuilder().putVariable("plans", productIds)
        val header = Network.createUrl(urlSource.resolveBaseUrl())

        val response = api.getEntitlementByPlan(header, queryBuilder)
        if (response.isSuccessful) {
            // Surface errors embedded in the GraphQL payload before reading it
            response.body()?.data?.entitlementByPlan?.checkNoError()
            // Product id lists are flattened in plan order, e.g. plans [a,b] and [c] give
            // entitlements a, b, c; a missing body, data or plans list yields an empty list.
            return response.body()?.data?.entitlementByPlan?.plans?.map {
                it.productIds
            }?.flatten()?.map {
                Entitlement(name = it)
            } ?: listOf()
        } else {
            // The error body text, which may be null, is logged and becomes the exception message.
            val error = response.errorBody()?.string()
            Logger.e(error)
            throw Exception(error)
        }
    }

    companion object
}
