/*
 * Keeps the ordered list of My News sections shown in the selector, built by merging saved
 * selections with the sections the app config offers. Both load paths overwrite the one shared
 * selectorItems list and emit that same instance. Drag moves swap entries in place and are
 * published on moveEvents, and toggles flip an item's flag. saveCategories then persists the
 * current order and flags and sends analytics events.
 */
package com.calbevel.ink.metro.module.mynews.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorItemViewHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import io.reactivex.Single
import uicomponents.common.base.Analytics
import uicomponents.common.base.AnalyticsPath
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.model.ItemTouchHelperDelegate
import uicomponents.model.Payload
import uicomponents.model.SectionSelection
import uicomponents.model.SelectorItemModel
import uicomponents.model.SelectorItemMovedModel
import unnamed.NewsSubject
import unnamed.SelectorRepository
import java.util.Collections
import javax.inject.Inject

@HiltViewModel
class MyNewsSelectorViewModel @Inject constructor(
    private val configRepository: BaseConfigRepository,
    private val selectorRepository: SelectorRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil), MyNewsSelectorItemViewHolder.SelectorItemViewDelegate,
    ItemTouchHelperDelegate {

    /**
     * Events are emitted only from onItemMove; outside code subscribes through the hidden
     * moveEvents stream.
     */
    private val moveSubject: NewsSubject<SelectorItemMovedModel> = NewsSubject.create()
    val moveEvents: Observable<SelectorItemMovedModel> = moveSubject.hide()
    val selectorItems = ArrayList<SelectorItemModel>()

    /**
     * With no saved selections, the config list with its header is used as is; otherwise the saved
     * order and flags win. Example: config Header, A, B, C and saved Header, B(selected), A, D
     * give Header, B(selected), A, C, because D is no longer offered and C is new.
     */
    fun loadSelectorItems(): Single<ArrayList<SelectorItemModel>> {
        return selectorRepository.getSavedSelections().flatMap { userSelectedSections ->
            if (userSelectedSections.isEmpty()) {
                fetchConfigSections()
            } else {
                // configSections is the same object as selectorItems, so the merged result is
                // built into new lists before applyUpdatedItems clears it.
                fetchConfigSections().flatMap { configSections ->
                    val configSectionNames = configSections.map { it.name }

                    val userSelectedSectionNames = userSelectedSections.map { it.name }

                    // saved sections that are still offered by the config, in the saved order
                    val savedSections = userSelectedSections
                        .map { SelectorItemModel(it.name, it.selected) }
                        .filter { configSectionNames.contains(it.name) }

                    val newSections = configSections.filter { !userSelectedSectionNames.contains(it.name) }

                    val updatedSections = savedSections + newSections

                    // No header is added here because the config header is already present, either
                    // carried over from the saved sections or among the new entries.
                    applyUpdatedItems(false, updatedSections)

                    Single.just(selectorItems)
                }
            }
        }
    }

    private fun fetchConfigSections(): Single<ArrayList<SelectorItemModel>> {
        return configRepository.getAppConfig().flatMap {
            // A missing payload or section list gives an empty selection, which leaves only the
            // header.
            val payload = it.data as Payload?

            val newSelection = payload?.mobileAppConfig?.config?.frontPage?.chapters?.myNews?.sections?.map {
                SelectorItemModel(it.name, false)
            }

            applyUpdatedItems(true, newSelection.orEmpty())
            Single.just(selectorItems)
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // The list changes before the event is sent, so observers see the new order; returning
        // true reports the move as handled.
        Collections.swap(selectorItems, fromPosition, toPosition)
        moveSubject.onNext(SelectorItemMovedModel(fromPosition, toPosition))
        return true
    }

    override fun toggleSelection(position: Int) {
        val selectedItem = selectorItems[position]
        selectedItem.selected = !selectedItem.selected
    }

    fun saveCategories() {
        val updatedSections: List<SectionSelection> = selectorItems.map { SectionSelection(it.name, it.selected) }
        selectorRepository.saveSelections(updatedSections)
        // Skips index 0, where a config-only load puts the header, so that only the entries after
        // it are tracked.
        val selectedCategories = selectorItems.subList(1, selectorItems.size)
        selectedCategories.forEach {
            trackCategoryEvent("save new categories", it.name, 0)
        }
    }

    private fun applyUpdatedItems(shouldAddHeader: Boolean, updatedSelectorItems: List<SelectorItemModel>) {
        selectorItems.apply {
            clear()
            addAll(updatedSelectorItems)
            if (shouldAddHeader) {
                add(0, SelectorItemModel("Header", false)) // make sure the header is first in the list
            }
        }
    }

    fun openSettings() {
        analytics.trackScreen("my news manager", AnalyticsPath.MY_NEWS.build())
        trackCategoryEvent("my news settings open", "", 0)
    }

    /**
     * Every selector event shares one category, and callers supply only the action and label.
     */
    private fun trackCategoryEvent(action: String, label: String, value: Long) {
        analytics.trackEvent("my news category management", action, label, value)
    }

    companion object
}
