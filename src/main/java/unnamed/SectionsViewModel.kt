/*
 * Loads a section and its subsections for the path taken from saved state, turns them into item
 * models, and reports section clicks to analytics. loadSections collects the section flow,
 * switches to the newest section's subsection flow, and publishes the items, the title and the
 * index of the item matching the path. Each item model is built with mutableSectionClick, and
 * values set on it are collected in init and passed to onSectionClick. resolveLink separately
 * looks up a section asset's first link on the IO dispatcher.
 */
package unnamed

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.model.InternalSectionClick
import uicomponents.model.SectionClick
import uicomponents.model.SectionItemModelFactory

@HiltViewModel
internal open class SectionsViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val sectionInteractor: SectionInteractor,
  private val sectionItemModelFactory: SectionItemModelFactory,
  private val newsRepository: NewsFeedRepository,
  analytics: Analytics,
  metroErrorUtil: MetroErrorUtil,
) : BaseViewModel(analytics, metroErrorUtil) {

  private val mutableItems = MutableStateFlow<List<Any>>(emptyList())
  val items: StateFlow<List<Any>> = mutableItems.asStateFlow()

  private val mutableSectionClick = MutableStateFlow<SectionClick?>(null)
  val sectionClick: StateFlow<SectionClick?> = mutableSectionClick.asStateFlow()

  private val mutablePath = MutableStateFlow(savedStateHandle.get<String>("path") ?: "")
  val path: StateFlow<String> = mutablePath.asStateFlow()

  private val mutableTitle = MutableStateFlow("")
  val title: StateFlow<String> = mutableTitle.asStateFlow()

  /**
   * Stays -1 until a load finds an item whose path matches path.value, or until setPosition is
   * called.
   */
  private val mutablePosition = MutableStateFlow(-1)
  val position: StateFlow<Int> = mutablePosition.asStateFlow()

  init {
    loadSections()

    viewModelScope.launch {
      // filterNotNull skips the initial null. A StateFlow does not re-emit a value equal to its
      // current one, so an equal click set twice in a row reaches onSectionClick only once.
      sectionClick.filterNotNull().collect { onSectionClick(it) }
    }
  }

  fun onSectionClick(sectionClick: SectionClick) {
    if (sectionClick is InternalSectionClick) {
      // Handle section click based on the type of SectionClick
      val specialEntries = listOf(
        "Good Weekend" to "ViewGoodWeekend",
        "Sunday Life" to "ViewSundayLife",
        "Today\u2019s Paper" to "ViewTodayNewspaper",
      )
      if (!sectionClick.path.startsWith("/topic/")) {
        val section = title.value
        // For non-topic paths the page name is "section - clicked title". The sub-category is
        // blank when the clicked title equals the section title: in section "Sport", clicking
        // "Sport" sends sub-category "" and clicking "Tennis" sends "tennis".
        val subsection = if (sectionClick.title != section) sectionClick.title else ""
        analytics.trackPageView(
          "$section - ${sectionClick.title}",
          PageAnalytics.FACTORY.create("index") + mapOf(
            Analytics.Keys.SECTION_PRIMARY_CATEGORY to section.lowercase(),
            Analytics.Keys.SECTION_SUB_CATEGORY to subsection.lowercase(),
          ),
        )
      } else {
        // Topic paths log an event only for the three listed titles. Any other topic click
        // produces no analytics.
        val specialEntry = specialEntries.find { it.first == sectionClick.title }
        if (specialEntry != null) {
          analytics.logEvent(specialEntry.second)
        }
      }
    } else {
      Logger.d("invalid external subsection")
    }
  }

  // Logic for loading sections based on the provided path
  fun loadSections() {
    viewModelScope.launch(Dispatchers.IO) {
      try {
        sectionInteractor.getSections(path.value, null)
          .transformLatest { section ->
            mutableTitle.value = section.name
            // transformLatest cancels the previous subsection collection whenever a new section
            // arrives, so the items always belong to the title that was set last.
            emitAll(
              sectionInteractor.getSubSections(section.path, null),
            )
          }
          .collect { list ->
            mutableItems.value = list
              .map { entity ->
                sectionItemModelFactory.itemModelFrom(entity, mutableSectionClick)
              }
            // find returns null when no item's path matches, and indexOf(null) then gives -1.
            mutablePosition.value = list.indexOf(list.find { it.path == path.value })
          }
      } catch (e: Exception) {
        // An exception ends the load, and the items, title and position keep their last values.
        Logger.e(e, "Error loading sections for path: ${path.value}")
      }
    }
  }

  // Only the "/property" link gets the default URL parameters added
  suspend fun resolveLink(path: String): String? = withContext(Dispatchers.IO) {
    // Returns null if the asset, its config, its links or the first link is missing. Only a
    // non-null URL is tracked as a domain click.
    newsRepository.findFirstSectionAsset(path)
      ?.config?.links?.firstOrNull()
      ?.link
      ?.let { link -> if (path == "/property") UrlParamUtils.withDefaultParams(link) else link }
      ?.also { url -> AnalyticsExtensionsKt.trackDomainClick(analytics, url) }
  }

  fun setPosition(position: Int) {
    // The next list that loadSections collects overwrites this value.
    mutablePosition.value = position
  }
}
