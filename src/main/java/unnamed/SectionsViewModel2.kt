/*
 * Drives a sections screen by exposing three read-only state flows: section item models built from
 * the interactor's section menu, a fixed list of premium items chosen by feature flags, and a flag
 * for showing a premium dialog. Section and premium item models are handed the shared click flows,
 * so values placed in those flows pass through the onEach tracking, and for premium clicks the
 * entitlement mapping, before collectors see them. A collector should call clearTitleClick or
 * clearPremiumItemClick after handling a click, because a StateFlow keeps its last value and drops
 * an equal repeat. Account state is collected into isPremium in the background, and the remaining
 * methods log analytics or delete legacy directories.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.viewModelScope
import au.com.obvelix.pubapps.access.Access
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uicomponents.common.base.Analytics
import uicomponents.common.base.PageAnalytics
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.utils.Optional
import uicomponents.model.Entitlement
import uicomponents.model.ExternalSectionClick
import uicomponents.model.SectionClick
import uicomponents.model.SectionItemModel
import uicomponents.model.SectionItemModelFactory

/**
 * Dependencies arrive through Hilt injection, and analytics and metroErrorUtil are passed to
 * BaseViewModel.
 */
@HiltViewModel
class SectionsViewModel2 @Inject constructor(
    sectionInteractor: SectionInteractor,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val sectionItemModelFactory: SectionItemModelFactory,
    private val access: Access,
    featureFlagManager: FeatureFlagManager,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Stays null until the account flow first emits. The cast in init requires that flow to emit
     * only Boolean or null values.
     */
    var isPremium: Boolean? = null

    val titleClicks = MutableStateFlow<SectionClick?>(null)

    /**
     * onEach runs once per collector, so two collectors would track each click twice. A null value
     * skips tracking.
     */
    val titleClickEvents = titleClicks.asStateFlow().onEach {
        it?.title?.let { sectionName -> trackSectionClick(sectionName) }
    }

    private val premiumVisible = MutableStateFlow(false)

    val premiumVisibleState = premiumVisible.asStateFlow()

    private val premiumItemClick = MutableStateFlow<PremiumItemClick?>(null)

    // Marks the clicked item as entitled when its matching interactor state is OK.
    val entitlementItems =
        premiumItemClick.asStateFlow().onEach {
            // The tracking name drops apostrophes and is lowercased. For example, "Bob's Puzzles"
            // becomes "bobs puzzles". The entitlement check below still compares the unmodified
            // title.
            it?.title?.lowercase(Locale.ENGLISH)?.replace("'", "")?.let { itemName ->
                trackPremiumItemClick(itemName)
            }
        }.map {
            // apply changes the clicked object itself and emits that same object, and a null click
            // stays null. Titles are matched against resource strings, so the match follows the
            // current locale's text. The literal "mini crossword" branch needs an exact,
            // case-sensitive match. Puzzles, target time and mini crossword all check the same
            // puzzles entitlement, and any other title gets FAIL, so hasAccess becomes false.
            it?.apply {
                hasAccess = when (title) {
                    metroErrorUtil.getString(R.string.puzzles) -> entitlementInteractor.entitlementStatus(Optional(Entitlement.METRO_PUZZLES))
                    metroErrorUtil.getString(R.string.newsstand) -> entitlementInteractor.entitlementStatus(Optional(Entitlement.METRO_TODAYS_PAPER))
                    metroErrorUtil.getString(R.string.target_time) -> entitlementInteractor.entitlementStatus(Optional(Entitlement.METRO_PUZZLES))
                    "mini crossword" -> entitlementInteractor.entitlementStatus(Optional(Entitlement.METRO_PUZZLES))
                    else -> SubscriptionStatus.FAIL
                } == SubscriptionStatus.OK
            }
        }

    /**
     * Null only during construction, because init assigns the list.
     */
    private val sectionItems: MutableStateFlow<List<PremiumItemModel>?> = MutableStateFlow(null)

    val sectionItemsState = sectionItems.asStateFlow()

    private val sectionList: MutableStateFlow<List<SectionItemModel>> = MutableStateFlow(emptyList())

    val sectionListState = sectionList.asStateFlow()

    /**
     * Runs after the property initializers above, so the flows already exist when the coroutines
     * and click wiring use them. Both launches are cancelled when viewModelScope ends.
     */
    init {
        viewModelScope.launch {
            access.getAccountStateFlow().collect {
                isPremium = it as Boolean?
            }
        }

        viewModelScope.launch {
            // Each menu emission replaces the whole list, and every section model shares the
            // single titleClicks flow.
            sectionInteractor.getSectionMenu().map { sectionMenu ->
                val sections = sectionMenu.sections.map { section ->
                    sectionItemModelFactory.itemModelFrom(section, titleClicks)
                }
                sections
            }.collect {
                sectionList.value = it
            }
        }

        // Built once, synchronously, so flag changes made after construction never rebuild it. The
        // order is fixed: puzzles first, then the optional target time and mini crossword items,
        // and the newsstand item always last. This gives two to four items.
        sectionItems.value = buildList {
            PremiumItemModel(
                sectionKind = PremiumItemType.PUZZLES,
                icon = R.drawable.puzzles,
                title = if (BuildConfig.ENABLE_SUDOKU) R.string.daily_crosswords_sudoku else R.string.daily_crosswords,
                entitlement = R.string.puzzles,
                premiumItemClick = premiumItemClick
            ).also { puzzlesModel ->
                add(puzzlesModel)
            }

            if (featureFlagManager.isFeatureEnabled("is_android_target_time_enabled")) {
                PremiumItemModel(
                    sectionKind = PremiumItemType.TARGET_TIME,
                    icon = R.drawable.ic_target_time,
                    title = R.string.daily_target_time,
                    entitlement = R.string.target_time,
                    premiumItemClick = premiumItemClick
                ).also { targetTimeModel ->
                    add(targetTimeModel)
                }
            }

            if (featureFlagManager.isFeatureEnabled("is_android_mini_crossword_enabled")) {
                PremiumItemModel(
                    sectionKind = PremiumItemType.MINI_CROSSWORD,
                    icon = R.drawable.ic_mini_crossword,
                    title = R.string.mini_crossword_title,
                    entitlement = R.string.mini_crossword,
                    premiumItemClick = premiumItemClick
                ).also { miniCrosswordModel -> add(miniCrosswordModel) }
            }

            // Both newsstand variants omit the entitlement argument and differ only in
            // sectionKind, which depends on the flag.
            val newsstandModel = if (featureFlagManager.isFeatureEnabled("is_android_sollario_enabled")) {
                PremiumItemModel(
                    sectionKind = PremiumItemType.SOLLARIO,
                    icon = R.drawable.todays_paper,
                    title = R.string.newsstand,
                    premiumItemClick = premiumItemClick
                )
            } else {
                PremiumItemModel(
                    sectionKind = PremiumItemType.SOLLARIO_DISABLED,
                    icon = R.drawable.todays_paper,
                    title = R.string.newsstand,
                    premiumItemClick = premiumItemClick
                )
            }

            add(newsstandModel)
        }
    }

    /**
     * Removes two named subdirectories of the app's internal files directory. If neither exists,
     * nothing happens.
     */
    fun clearLegacyFiles(context: Context) {
        val filesDir = context.filesDir
        val smhDir = File(filesDir, "SMH")
        if (smhDir.exists()) {
            deleteRecursively(smhDir)
        }
        val ageDir = File(filesDir, "The Age")
        if (ageDir.exists()) {
            deleteRecursively(ageDir)
        }
    }

    /**
     * Works depth first: children are removed before their parent because File.delete cannot
     * remove a non-empty directory. If listFiles returns null, the children are skipped, and the
     * Boolean results of delete are ignored.
     */
    fun deleteRecursively(dir: File) {
        if (dir.isDirectory) {
            dir.listFiles()?.forEach { deleteRecursively(it) }
        }
        dir.delete()
    }

    /**
     * Logs the event and sets the dialog flag that hidePremiumDialog resets.
     */
    fun onSettingsClick() {
        analytics.trackSimpleEvent("settings", "click")
        premiumVisible.value = true
    }

    fun clearPremiumItemClick() {
        premiumItemClick.value = null
    }

    fun clearTitleClick() {
        titleClicks.value = null
    }

    fun hidePremiumDialog() {
        premiumVisible.value = false
    }

    fun onExternalSectionClick(sectionClick: ExternalSectionClick) {
        // Spaces are stripped from the title, so "World News" logs "ViewWorldNews".
        analytics.logEvent("View${sectionClick.title.replace(" ", "")}")
    }

    fun onMiniCrosswordClick() {
        analytics.logEvent("ViewMiniCrossword")
    }

    fun onDailyPuzzlesClick() {
        analytics.logEvent("ViewDailyPuzzles")
    }

    fun onTargetTimeClick() {
        analytics.logEvent("ViewTargetTime")
    }

    fun onTodayNewspaperClick() {
        analytics.logEvent("ViewTodayNewspaper")
    }

    fun onUtilityBrowseClick() {
        analytics.trackPageView("browse", PageAnalytics.FACTORY.create("utility"))
    }

    private fun trackPremiumItemClick(categoryName: String) {
        // Premium clicks are logged with the dimension map built for the "browse" page.
        analytics.trackEvent("premium content", "click", categoryName, dimensionMap = PageAnalytics.FACTORY.create("browse"))
    }

    private fun trackSectionClick(sectionName: String) {
        analytics.trackEvent("navigation", "section click", sectionName, null)
    }
}
