/*
 * Declares what a news feed repository offers. Headlines come as a one-shot Single, an Rx
 * Observable, a coroutine Flow or a suspend fetch, along with native ad building, section
 * look-ups, section data and removal of stale articles and sections. responseStatus is the only
 * state held here, and every other member is abstract, so loading, storage and caching are left to
 * subclasses.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.AdUnit
import uicomponents.model.SectionAsset
import uicomponents.model.SectionAssetAndAssets
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.more.IASection
import uicomponents.model.more.SectionFeedInfo
import uicomponents.model.more.SubSection
import uicomponents.model.topstories.ResponseStatus

/**
 * The home feed and the section feeds: fetched, stored and observed.
 */
abstract class BaseNewsFeedRepository {

    /**
     * How the last headline load went: whether it fell back to the stored feed, and why.
     */
    var responseStatus: ResponseStatus? = null

    /**
     * Headlines come in four forms so that both Rx code and coroutine code can read them. The
     * Single and the suspend call yield one list each, while the Observable and the Flow can emit
     * several.
     */
    abstract fun loadHeadlines(): Single<List<SectionAsset>>

    abstract fun observeHeadlinesFlow(nuid: String?): Flow<List<SectionAsset>>

    abstract fun observeHeadlines(): Observable<List<SectionAsset>>

    abstract suspend fun fetchHeadlines(nuid: String?): List<SectionAsset>

    abstract fun getLastUpdatedTime(): Long

    /**
     * May return null, so callers must handle a missing ad.
     */
    abstract fun getNativeFeedAd(nuid: String, adsCount: Int): CustomNativeFeedAd?

    abstract fun createNewsFeedAd(
        adUnit: AdUnit?,
        feedList: MutableList<Any>,
        sectionAsset: SectionAsset,
        targetLayout: String,
        nuid: String
    ): NewsFeedAd?

    abstract fun loadCollectionChildren(): Observable<List<SectionAssetAndAssets>>

    /**
     * Nullable, so a headlink with no matching section yields null rather than an exception.
     */
    abstract fun findSectionAssetByHeadlink(headlink: String): SectionAsset?

    abstract fun findFirstSectionAsset(sectionKey: String): SectionAsset?

    abstract fun getActiveFeedPath(): String

    abstract fun getSectionData(
        sectionFeedInfo: SectionFeedInfo,
        section: IASection,
        dataProviderType: BaseDataProvider.DataProviderType,
        showAds: Boolean
    ): Observable<DataResult<SectionAsset>>

    abstract fun removeStaleArticles(sectionAsset: SectionAsset)

    abstract fun removeStaleSections(sectionGroup: String, subSections: List<SubSection>)
}
