/*
 * Keeps the user's section selections as JSON under one shared-preferences key and reads them back
 * as a one-shot Single, a suspending call or a Flow that follows preference changes. Writes go
 * through saveSelections, which stores the list and then pushes true into changeSubject.
 * mergeLatestSections reloads the stored list, reconciles it with a fresh section list and writes
 * the result back.
 */
package uicomponents.homepage.repository

import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.model.Section
import uicomponents.model.SectionSelection
import unnamed.SectionSelectorRepository
import io.reactivex.subjects.PublishSubject

class MyNewsSelectorRepository constructor(
    private val sharedPrefObjectPersister: SharedPrefObjectPersister
) : SectionSelectorRepository() {

    private val listType = object :
        TypeToken<List<SectionSelection>>() {}.type

    private fun loadSavedSelections(): List<SectionSelection> {
        // A missing key, or a stored value that does not cast to a list, both give an empty list.
        return if (sharedPrefObjectPersister.hasKey(key))
            (sharedPrefObjectPersister.readObject(
                key, listType
            ) as? List<SectionSelection>)
                ?: emptyList()
        else emptyList()
    }

    override fun mergeLatestSections(latestSections: List<Section>) {
        val list = loadSavedSelections()

        // With nothing saved, merging stores nothing, so new sections are not recorded until a
        // selection has been saved once.
        if (list.isEmpty()) {
            return
        }

        val oldSectionsNames = list.map(SectionSelection::name)
        val newSectionNames = latestSections.map(Section::name)


        val listToSave = mutableListOf<SectionSelection>()

        // Saved entries whose names still exist keep their saved order and flags.
        val selectionsNowAvailable = list
            .filter { selection -> newSectionNames.contains(selection.name) }

        selectionsNowAvailable.forEach(listToSave::add)

        // Names never saved before are appended after them, unselected.
        latestSections.filterNot { newSection ->
            oldSectionsNames.contains(
                newSection.name
            )
        }.forEach {
            listToSave.add(SectionSelection(it.name, false))
        }

        // Ensure that the 1st item stays the same.
        if (!newSectionNames.contains(list[0].name)) {
            // Example: saved [A on, B off] and latest [B, C] give [B off, C off], then A is put
            // back in front: [A on, B off, C off].
            listToSave.add(0, list[0])
        }

        saveSelections(listToSave)
    }

    override fun saveSelections(selections: List<SectionSelection>) {
        sharedPrefObjectPersister.saveObject(key, selections, listType)

        changeSubject.onNext(true)
    }

    override suspend fun awaitSelections(params: Any?): List<SectionSelection> {
        return savedSelectionsSingle.await()
    }

    override fun observeSelections(params: Any?): Flow<List<SectionSelection>> {
        return selectionsObservable.asFlow()
    }

    private val changeSubject = PublishSubject.create<Boolean>()

    /**
     * fromCallable reads preferences again at each subscription, so each await sees the current
     * stored value.
     */
    override val savedSelectionsSingle: Single<List<SectionSelection>> =
        Single.fromCallable { loadSavedSelections() }

    override val selectionsObservable: Observable<List<SectionSelection>> = run {
        val type = object :
            TypeToken<Array<SectionSelection>>() {}.type

        // Blank strings are dropped, and a parsed array equal in content to the previous one is
        // not emitted again.
        sharedPrefObjectPersister.rxPreferences.getString(key)
            .asObservable()
            .filter { it.isNotBlank() }
            .map { sharedPrefObjectPersister.gson.fromJson<Array<SectionSelection>>(it, type) }
            .distinctUntilChanged { s1: Array<SectionSelection>, s2: Array<SectionSelection> ->
                s1.contentEquals(s2)
            }
            // Emits an empty selection first when nothing has been saved yet.
            .startWith(
                ObservableSource<Array<SectionSelection>> { observer ->
                    if (!sharedPrefObjectPersister.hasKey(key)) {
                        // When the key exists, this source only completes, so the first value
                        // comes from the preference stream.
                        observer.onNext(emptyArray())
                    }

                    observer.onComplete()
                }
            )
            .map(Array<SectionSelection>::toList)
    }

    companion object {
        const val key = "savedSections"
    }
}
