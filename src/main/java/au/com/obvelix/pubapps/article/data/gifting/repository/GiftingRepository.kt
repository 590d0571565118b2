/*
 * Repository contract for gift quota and per-asset gift tokens, each returned as a Flow of
 * unspecified type and fetched remote-only by default.
 */
package au.com.obvelix.pubapps.article.data.gifting.repository

import au.com.obvelix.pubapps.article.data.gifting.GiftingSource
import au.com.obvelix.pubapps.core.utils.data.FetchPolicy
import au.com.obvelix.pubapps.core.utils.data.Repository
import kotlinx.coroutines.flow.Flow
import unnamed.GiftingRepositoryImpl

interface GiftingRepository : Repository {
    companion object RepositoryFactory {
        /**
         * Builds the implementation from a required remote and optional local source.
         */
        fun createRepository(remote: GiftingSource, local: GiftingSource?): GiftingRepository =
            GiftingRepositoryImpl(remote, local)
    }

    fun getGiftQuota(fetchPolicy: FetchPolicy = FetchPolicy.RemoteOnly): Flow<*>

    fun getGiftToken(
        assetId: String,
        fetchPolicy: FetchPolicy = FetchPolicy.RemoteOnly
    ): Flow<*>
}
