package unnamed

import au.com.obvelix.pubapps.article.data.gifting.GiftingSource
import au.com.obvelix.pubapps.article.data.gifting.repository.GiftingRepository
import au.com.obvelix.pubapps.core.utils.data.FetchPolicy
import kotlinx.coroutines.flow.Flow

/**
 * Either source may be null; its lambda then yields null instead of calling it. The policy is
 * passed to fetch unchanged for both queries.
 */
internal class GiftingRepositoryImpl(
    private val primarySource: GiftingSource?,
    private val secondarySource: GiftingSource?
) : GiftingRepository {

    override fun getGiftQuota(policy: FetchPolicy): Flow<AuthResult<*>> {
        return fetch(
            policy,
            remote = { primarySource?.getGiftQuota() },
            local = { secondarySource?.getGiftQuota() }
        )
    }

    override fun getGiftToken(assetId: String, policy: FetchPolicy): Flow<AuthResult<*>> {
        return fetch(
            policy,
            remote = { primarySource?.getGiftToken(assetId) },
            local = { secondarySource?.getGiftToken(assetId) }
        )
    }
}
