package au.com.obvelix.pubapps.account.paywall.remote

import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder

internal interface PaywallApi {
    /**
     * The endpoint URL is supplied on each call rather than fixed in the interface.
     */
    suspend fun getPackages(url: String, builder: QueryBuilder): ProductDetailsResponseWrapper
}
