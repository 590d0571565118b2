/*
 * Declares one suspending fetch of subscription packages, returned as a Retrofit Response wrapping
 * a GraphResult.
 */
package au.com.obvelix.pubapps.account.paywall.remote

import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import retrofit2.Response
import unnamed.SubscriptionPackages

interface PaywallApi {
    /**
     * The body type is nullable, so callers must handle a missing result.
     */
    suspend fun getPackages(url: String, builder: QueryBuilder): Response<GraphResult<SubscriptionPackages>?>
}
