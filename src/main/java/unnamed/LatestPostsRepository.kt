/*
 * Implements BaseLatestPostsRepository by passing each call unchanged to LatestPostsDataSource.
 * Paging, caching and error results all come from that data source.
 */
package unnamed

import io.reactivex.Observable
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.model.SectionAsset

class LatestPostsRepository(private val dataSource: LatestPostsDataSource) : BaseLatestPostsRepository {
    override fun getLatestPosts(publicId: String, count: Int, pageToken: String?): Observable<DataResult<SectionAsset>> =
        dataSource.getLatestPosts(publicId, count, pageToken)
}
