package au.com.obvelix.pubapps.account.user.remote

import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder
import retrofit2.Response
import unnamed.MemberDetails

/**
 * Both calls return the member data of their query, with the profile's embedded error.
 */
interface UserApi {
    suspend fun getMemberDetails(url: String, builder: QueryBuilder): Response<GraphResult<MemberDetails>?>
    suspend fun getMemberAndSubscriptionDetails(
        url: String, builder: QueryBuilder
    ): Response<GraphResult<MemberDetails>?>
}
