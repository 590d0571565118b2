package uicomponents.homepage.repository

import io.reactivex.Observable
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.SectionAsset

/**
 * The latest posts of a live article, a page at a time.
 */
interface BaseLatestPostsRepository {
    fun getLatestPosts(publicId: String, count: Int, pageToken: String?): Observable<DataResult<SectionAsset>>
}
