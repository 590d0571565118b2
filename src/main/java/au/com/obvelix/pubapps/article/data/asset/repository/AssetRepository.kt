/*
 * Declares the asset repository contract, whose companion factory returns a DefaultAssetRepository
 * built from a required remote source and an optional local source.
 */
package au.com.obvelix.pubapps.article.data.asset.repository

import au.com.obvelix.pubapps.article.data.asset.AssetSource
import au.com.obvelix.pubapps.core.utils.data.Repository
import unnamed.DefaultAssetRepository

interface AssetRepository : Repository {

    companion object {

        fun createRepository(remote: AssetSource, local: AssetSource?): AssetRepository {
            return DefaultAssetRepository(remote, local)
        }
    }
}
