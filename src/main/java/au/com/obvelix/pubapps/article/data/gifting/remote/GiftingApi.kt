/*
 * Network contract for gifting queries: each call takes an endpoint URL and a QueryBuilder and
 * returns an untyped result.
 */
package au.com.obvelix.pubapps.article.data.gifting.remote

import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder

interface GiftingApi {
    suspend fun getGiftQuota(url: String, builder: QueryBuilder): Any

    suspend fun getGiftToken(url: String, builder: QueryBuilder): Any
}
