package unnamed

import au.com.obvelix.pubapps.article.data.asset.AssetSource
import au.com.obvelix.pubapps.article.data.asset.repository.AssetRepository

/**
 * The article library's asset repository: the remote source, and the local one when the host
 * gives one; fetching goes through Repository's remote/local pipeline.
 */
internal class DefaultAssetRepository(
    val remote: AssetSource,
    val local: AssetSource?
) : AssetRepository
