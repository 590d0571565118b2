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

    override fun getGiftQuota(policy: FetchPolicy): Flow<SourceResult<GiftQuota>> {
        return fetch(
            policy,
            fetchPrimary = { primarySource?.getGiftQuota() },
            fetchSecondary = { secondarySource?.getGiftQuota() }
        )
    }

    override fun getGiftToken(assetId: String?, policy: FetchPolicy): Flow<SourceResult<GiftToken>> {
        return fetch(
            policy,
            fetchPrimary = { primarySource?.getGiftToken(assetId) },
            fetchSecondary = { secondarySource?.getGiftToken(assetId) }
        )
    }
}
