/*
 * Declares the store of picked sections, read once as a Single, watched as an Observable or a
 * Flow, or awaited in a coroutine.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import uicomponents.model.Section
import uicomponents.model.SectionSelection

/**
 * The My News sections the reader picked, in the order the reader set.
 */
abstract class SectionSelectorRepository {
    abstract val savedSelectionsSingle: Single<List<SectionSelection>>

    abstract val selectionsObservable: Observable<List<SectionSelection>>

    /**
     * Folds a newer section list into the saved selections; each subclass decides how entries
     * merge.
     */
    abstract fun mergeLatestSections(latestSections: List<Section>)

    abstract fun saveSelections(selections: List<SectionSelection>)

    abstract suspend fun awaitSelections(params: Any?): List<SectionSelection>

    abstract fun observeSelections(params: Any?): Flow<List<SectionSelection>>
}
