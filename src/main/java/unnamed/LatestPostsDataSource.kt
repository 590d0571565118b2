/*
 * Fetches one page of a live article's posts from the GraphQL endpoint and turns each post node
 * into an asset. The assets go inside a SectionAsset keyed by the public id, which is emitted as a
 * DataResult on the io scheduler. Only the first page, requested with a null pageToken, is written
 * to the database. On failure, only the first page is read back from the database; later pages
 * report the error.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import uicomponents.core.network.Environment
import uicomponents.core.network.QueryBuilder
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.core.repository.remote.Api
import uicomponents.core.repository.remote.Operations
import uicomponents.model.AssetFactory
import uicomponents.model.SectionAsset

/**
 * The posts of a live article from the content service, kept in the database under the
 * article's public id; when the service can't be reached the stored posts are given.
 */
class LatestPostsDataSource(
    private val newsFeedDao: NewsFeedDao,
    private val api: Api,
    private val environment: Environment,
    private val queryBuilder: QueryBuilder,
) {

    /**
     * A failure in the request, in the mapping or in the save becomes a single DataResult item
     * instead of ending the stream with onError. A response whose data is null also takes this
     * path, since the non-null assertion throws.
     */
    fun getLatestPosts(publicId: String, count: Int, pageToken: String?): Observable<DataResult<SectionAsset>> =
        api.getLiveArticlePosts(
            environment.getGraphQLEndpoint(Operations.LiveArticlePosts.operationName),
            queryBuilder.liveArticlePostsQuery(publicId, count, pageToken),
        )
            .map { container ->
                val posts = container.data!!.assetByPublicId.asset?.posts
                // When the article has no asset or no posts, the result is still a SectionAsset,
                // with null pageInfo and an empty asset list.
                SectionAsset().apply {
                    key = publicId
                    pageInfo = posts?.pageInfo
                    assets = posts?.edges.orEmpty().map { AssetFactory.fromPostNode(it.node, publicId) }
                }
            }
            .doOnSuccess { if (pageToken == null) newsFeedDao.insertWithAssets(it, it.assets) }
            .map<DataResult<SectionAsset>> { DataResult.Success(it) }
            .toObservable()
            .onErrorResumeNext { error: Throwable ->
                if (pageToken == null) fromCache(publicId, error)
                else Observable.just<DataResult<SectionAsset>>(DataResult.Error(error))
            }
            .subscribeOn(Schedulers.io())

    private fun fromCache(publicId: String, error: Throwable): Observable<DataResult<SectionAsset>> =
        Observable.fromCallable<DataResult<SectionAsset>> {
            // Only the first stored section for the key is used. Its assets are stored separately,
            // so they are loaded and attached here.
            val stored = newsFeedDao.findSectionAssetsBySectionKey(publicId).firstOrNull()
            if (stored == null) {
                DataResult.Error(error)
            } else {
                stored.assets = newsFeedDao.findAssetsBySectionKey(publicId)
                // The stored copy is flagged as cached and carries the network error, so a caller
                // can show stale posts together with the failure.
                DataResult.Success(stored, isFromCache = true, remoteError = error)
            }
        }
}
