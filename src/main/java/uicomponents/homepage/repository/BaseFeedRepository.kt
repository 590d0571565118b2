package uicomponents.homepage.repository

import io.reactivex.Observable
import uicomponents.core.repository.dataprovider.DataProvider
import uicomponents.core.repository.dataprovider.NoCachedDataFound
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.model.SectionAsset

/**
 * A section feed kept in the database under the key [getKey] gives for its query.
 */
abstract class BaseFeedRepository(private val newsFeedDao: NewsFeedDao) : DataProvider<SectionFeedRepository.QueryParams, SectionAsset>() {

    abstract fun getKey(params: SectionFeedRepository.QueryParams?): String

    override fun getCache(input: SectionFeedRepository.QueryParams?): Observable<SectionAsset> {
        val key = getKey(input)
        if (newsFeedDao.findSectionAssetsBySectionKey(key).isEmpty()) return Observable.error(NoCachedDataFound())
        return newsFeedDao.loadWithAssets(key).toObservable().map { stored ->
            stored.sectionAsset.apply { assets = stored.assets }
        }
    }

    override fun setCache(input: SectionFeedRepository.QueryParams?, data: SectionAsset) {
        data.key = getKey(input)
        data.assets.forEach { it.sectionKey = data.key }
        newsFeedDao.insertWithAssets(data, data.assets)
    }
}
