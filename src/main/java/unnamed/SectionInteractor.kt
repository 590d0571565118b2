package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import uicomponents.model.Menu
import uicomponents.model.more.IASection

/**
 * The sections of the app's menu, read from the downloaded configuration.
 */
interface SectionInteractor {
    fun getSectionMenu(): Flow<Menu>

    fun sectionMenu(): Observable<Menu>

    fun getSections(path: String?, id: Any?): Flow<IASection>

    fun getSubSections(path: String?, id: Any?): Flow<List<IASection>>
}
