package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.Menu
import uicomponents.model.SectionAsset
import uicomponents.model.more.IASection

/**
 * The sections of the app's menu, read from the downloaded configuration.
 */
interface SectionInteractor {
    fun getSectionMenu(): Flow<Menu>

    fun sectionMenu(): Observable<Menu>

    fun getSections(path: String?, id: Any?): Flow<IASection>

    fun getSubSections(path: String?, id: Any?): Flow<List<IASection>>

    /**
     * The stories of [section], fetched by its query (the cached copy when the fetch fails).
     */
    fun getSectionFeed(section: IASection, showAds: Boolean): Observable<DataResult<SectionAsset>>
}
