package au.com.obvelix.pubapps.account.user.remote

import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder

/**
 * Both calls return Any, so callers cast the result before use.
 */
interface UserApi {
    suspend fun getMemberDetails(url: String, builder: QueryBuilder): Any
    suspend fun getMemberAndSubscriptionDetails(
        url: String, builder: QueryBuilder
    ): Any
}
