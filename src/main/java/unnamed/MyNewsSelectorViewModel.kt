package unnamed

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorItemViewHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import io.github.wax911.library.model.body.GraphContainer
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.model.ItemTouchHelperDelegate
import uicomponents.model.Payload
import uicomponents.model.Section
import uicomponents.model.SectionSelection
import uicomponents.model.SelectorItemModel

/**
 * ViewModel for managing My News sections selector
 */
@HiltViewModel
class MyNewsSelectorViewModel @Inject constructor(
    private val configRepository: BaseConfigRepository,
    private val selectorRepository: SectionSelectorRepository,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    private val ioDispatcher: CoroutineDispatcher
) : BaseViewModel(analytics, metroErrorUtil),
    MyNewsSelectorItemViewHolder.SelectorItemViewDelegate,
    ItemTouchHelperDelegate {

    companion object


    /**
     * An ordered list of My News sections. This list controls the order
     * display (top to bottom) of the selector list items.
     *
     * Initial value is an empty list.
     */
    private val _items: MutableStateFlow<List<SelectorItemModel>> = MutableStateFlow(
        emptyList()
    )

    val items: StateFlow<List<SelectorItemModel>> = _items.asStateFlow()

    // This is mutex to guard refresh changes (e.g. before and after updates to items class list variable)
    private val mutex = Mutex()

    init {
        // Refresh once on creation. A failure is only logged, so items stays empty and the
        // selector shows nothing.
        viewModelScope.launch {
            try {
                refreshSelections()
            } catch (e: Exception) {
                Logger.logError(e)// log on error
            }
        }
    }

    /**
     * Adds the header item at the top of the given list.
     */
    private fun prependHeader(
        newList: List<SelectorItemModel>
    ): List<SelectorItemModel> {
        // The header always sits at index 0. onItemMove refuses position 0, and saveCategories and
        // its tracking skip it.
        val newListWithHeader = listOf(
            SelectorItemModel("Header", false)
        ) + newList
        return newListWithHeader
    }

    /**
     * Loads the My News sections from the app config.
     *
     * @return returns List of section model items from config of My News sections
     */
    private suspend fun loadSectionsFromConfig(): List<SelectorItemModel> {
        val currentConfig: GraphContainer<Payload> =
            configRepository.fetchConfigSuspend()

        // Handle dataset provided from response
        return if (currentConfig.data != null) {
            val myNewsSections: List<Section>? =
                currentConfig.data?.mobileAppConfig?.config?.frontPage?.chapters?.myNews?.sections

            if (myNewsSections != null) {
                myNewsSections.map {
                    // Sections from config start unselected.
                    SelectorItemModel(
                        it.name,
                        false
                    )
                }.distinctBy {
                    it.name
                }
            } else {
                Logger.log("FetchSectionsFromConfig: My News sections config is null")
                // return empty list of the config for My News is null
                emptyList<SelectorItemModel>()
            }
        } else {
            Logger.log("FetchSectionsFromConfig: AppConfig.data is null")
            emptyList<SelectorItemModel>()
        }
    }

    /**
     * This function will reconcile:
     *  - the user's saved section selections
     *  - config list of sections
     *
     * Saved selections take priority over the config values:
     * - if config set empty, but there are user selections, then maintain selected order with user state
     * - if user selector set empty, then it defaults to all config values
     * - otherwise, if neither are empty:
     *      1. keep only the names from user preferences that are also in the config and use
     *         its selected state
     *      2. then add the config sections that have no saved selection
     *
     */
    suspend fun refreshSelections() {
        withContext(ioDispatcher) {
            // Locked inside the IO context so that concurrent refreshes run one at a time and each
            // writes items only after its reconciliation is done.
            mutex.lock()
            try {
                // Remove any dups of the section names from the saved selections
                val remoteMyNewsSections = selectorRepository.awaitSelections(null).distinctBy {
                    it.name
                }

                // From config, filter for dups
                val configMyNewsSections = loadSectionsFromConfig().distinctBy {
                    it.name
                }

                // When both lists are empty this falls through to the next branch, which leaves
                // only the header.
                if (configMyNewsSections.isEmpty() && remoteMyNewsSections.isNotEmpty()) {
                    // use selector list if no config and not empty
                    _items.value = prependHeader(remoteMyNewsSections.map {
                        SelectorItemModel(
                            it.name,
                            it.selected
                        )
                    }.distinctBy {
                        it.name
                    })
                } else if (remoteMyNewsSections.isEmpty()) {
                    // use config when no user selections detected
                    _items.value = prependHeader(configMyNewsSections)
                } else {
                    // otherwise, reconcile remote names with the config names
                    val configSet: Set<String> = configMyNewsSections.map { it.name }.toSet()
                    val remoteSet: Set<String> = remoteMyNewsSections.map { it.name }.toSet()

                    // Get from remote sections list, any sections that exist as part of
                    // config section name set, and keep their selected state
                    val resultShared =
                        remoteMyNewsSections.filter { configSet.contains(it.name) }.map {
                            SelectorItemModel(
                                it.name,
                                it.selected
                            )
                        }.distinctBy {
                            it.name
                        }

                    // From the list of config sections remove all section names that we know
                    // from remote preferences and collect those items, and display their config state
                    val resultUnique =
                        configMyNewsSections.filter { !remoteSet.contains(it.name) }

                    // Finally, combine shared and unique subsets and add the header
                    _items.value = prependHeader(
                        (resultShared + resultUnique).distinctBy {
                            it.name
                        }
                    )
                }
            } finally {
                // Always release lock
                mutex.unlock()
            }
        }
    }

    /**
     * Save selected categories
     */
    fun saveCategories() {
        // Snapshot taken before launching, so edits made after this call are not part of this
        // save.
        val updatedItems: List<SelectorItemModel> = _items.value
        val savedSelectedCats: List<SectionSelection> = updatedItems.filter {
            // exclude the header item
            it.name != "Header"
        }.map {
            SectionSelection(
                it.name,
                it.selected
            )
        }
        // The save runs in the background and is not awaited, so tracking below fires whether or
        // not it succeeds.
        viewModelScope.launch(ioDispatcher) {
            selectorRepository.saveSelections(savedSelectedCats)
        }

        // Send a track event for each item after the header
        updatedItems.drop(1).forEach { trackEvent("save new categories", it.name, 0L) }

    }

    /**
     * Track events using Custom analytics base
     */
    fun trackEvent(action: String, label: String, value: Long) {
        analytics.trackEvent("my news category management", action, label, value)
    }

    /**
     * Track impression for the My News manager page
     *
     * This function will send two events one for page impression and second for the settings open event
     */
    fun trackSettingsOpen() {
        analytics.trackPageView("my news manager", PageAnalytics.FACTORY.create())
        // Empty label because this event concerns no particular section.
        trackEvent("my news settings open", "", 0L)
    }

    /**
     * Implementation of Drag event from ItemTouchHelper handler
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Work on a copy and assign a new list. StateFlow emits only when the new value is unequal
        // to the current one, so changing the current list in place would not notify collectors.
        val recycledItems = _items.value.toMutableList()

        // Exclude moves for the Header view item
        if (fromPosition < 1 || toPosition < 1) {
            return false
        }

        if (fromPosition < 0 || fromPosition >= recycledItems.size || toPosition < 0 || toPosition >= recycledItems.size) {
            // if somehow any of the positions needs swapping is a OOB, simply return
            // and don't change the state of the items list
            return false
        }

        // Swap positions on the copy, then commit it
        Collections.swap(recycledItems, fromPosition, toPosition)
        _items.value = recycledItems
        return true
    }

    /**
     * Implementation of check change of an item
     */
    override fun toggleSelection(position: Int) {
        // Flip the state on a copy of the item, because items are replaced rather than mutated.
        val recycledItems = _items.value.toMutableList()

        // Boundary check for position
        if (position >= 0 && position < recycledItems.size) {
            // If the position is valid, then flip the selected state in the menu item and commit changes
            val selectedItem = recycledItems[position]
            recycledItems[position] = selectedItem.copy(selected = !selectedItem.selected)
            _items.value = recycledItems
        }
    }

}
