/*
 * Serves gift quota and gift tokens as flows by passing fetch the caller's FetchPolicy plus a
 * remote and a local loader for each request. The remote loader casts the primary source's result
 * to a Retrofit response, unwraps its GraphQL data with getDataOrThrow and maps it with
 * getToModel. The local loader returns the secondary source's result unchanged. A null source
 * makes its loader yield null.
 */
package unnamed

import au.com.obvelix.pubapps.article.data.gifting.GiftingSource
import au.com.obvelix.pubapps.article.data.gifting.remote.dto.SubscriptionGiftQuotaPayload
import au.com.obvelix.pubapps.article.data.gifting.remote.dto.SubscriptionGiftTokenPayload
import au.com.obvelix.pubapps.article.data.gifting.repository.GiftingRepository
import au.com.obvelix.pubapps.core.network.graphql.GraphResult
import au.com.obvelix.pubapps.core.network.graphql.getDataOrThrow
import au.com.obvelix.pubapps.core.utils.data.FetchPolicy
import kotlinx.coroutines.flow.Flow
import retrofit2.Response

internal class GiftingRepositoryImpl(
    private val primarySource: GiftingSource?,
    private val secondarySource: GiftingSource?
) : GiftingRepository {

    override fun getGiftQuota(policy: FetchPolicy): Flow<AuthResult<*>> {
        return fetch(
            policy,
            remote = { (primarySource?.getGiftQuota() as Response<GraphResult<SubscriptionGiftQuotaPayload>>?)?.getDataOrThrow()?.getToModel() },
            local = { secondarySource?.getGiftQuota() }
        )
    }

    override fun getGiftToken(assetId: String, policy: FetchPolicy): Flow<AuthResult<*>> {
        // The same assetId goes to both sources, so both loaders answer for one asset.
        return fetch(
            policy,
            remote = { (primarySource?.getGiftToken(assetId) as Response<GraphResult<SubscriptionGiftTokenPayload>>?)?.getDataOrThrow()?.getToModel() },
            local = { secondarySource?.getGiftToken(assetId) }
        )
    }
}
