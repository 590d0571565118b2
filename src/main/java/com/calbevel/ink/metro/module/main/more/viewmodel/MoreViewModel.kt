/*
 * Backs the More screen by exposing the menu item lists and the click streams that the screen
 * subscribes to. The item models are given the HomepageContext channels, so their clicks come back
 * through the public streams. Each stream tracks analytics per emission before subscribers see it,
 * and item clicks also get their availability set from entitlement checks. Login state is kept in
 * loggedIn from the session status subscription, and a helper deletes the stored newspaper folders
 * from internal storage.
 */
package com.calbevel.ink.metro.module.main.more.viewmodel

import android.content.Context
import android.content.SharedPreferences
import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Observable
import java.io.File
import java.util.Locale
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.base.ScreenType
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.dependencies.BaseSessionManager
import uicomponents.model.ExternalSectionClick
import uicomponents.model.SectionClick
import uicomponents.model.SectionItemModelFactory
import uicomponents.model.auth.LoggedOut
import unnamed.Availability
import unnamed.Config
import unnamed.HomepageContext
import unnamed.MenuItemClick
import unnamed.MenuItemModel
import unnamed.MenuItemType
import unnamed.SectionInteractor

@HiltViewModel
class MoreViewModel @Inject constructor(
    private val sectionInteractor: SectionInteractor,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val sectionItemModelFactory: SectionItemModelFactory,
    private val sessionManager: BaseSessionManager,
    private val featureFlagManager: FeatureFlagManager,
    private val preferences: SharedPreferences,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil)
    : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Stays null until sessionStatusChange first emits, then is true for every status except
     * LoggedOut.
     */
    var loggedIn: Boolean? = null

    val sectionClicks: HomepageContext<SectionClick> = HomepageContext.create()
    /**
     * Tracking happens inside the stream, so a section click is logged only while something
     * subscribes, and once per subscriber.
     */
    val sectionClickStream: Observable<SectionClick> = sectionClicks.hide().doOnNext { onSectionClick(it.title) }

    private val settingsClicks: HomepageContext<Unit> = HomepageContext.create()
    val settingsClickStream: Observable<Unit> = settingsClicks.hide()

    private val itemClicks: HomepageContext<MenuItemClick> = HomepageContext.create()
    /**
     * The analytics label is the item name lowercased in the English locale with apostrophes
     * removed, so "Mini Crossword" becomes "mini crossword".
     */
    val itemClickStream: Observable<MenuItemClick> = itemClicks.hide().doOnNext { onPremiumClick(it.name.lowercase(Locale.ENGLISH).replace("'", "")) }.map { item ->
        item.available = when (item.name) {
            metroErrorUtil.getString(R.string.puzzles) -> entitlementInteractor.puzzlesAvailability()
            metroErrorUtil.getString(R.string.newsstand) -> entitlementInteractor.newsstandAvailability()
            metroErrorUtil.getString(R.string.target_time) -> entitlementInteractor.puzzlesAvailability()
            "mini crossword" -> entitlementInteractor.puzzlesAvailability()
            else -> Availability.FAIL
        } == Availability.OK

        item
    }

    /**
     * Every section model gets sectionClicks, so its clicks reach sectionClickStream and its
     * section-click tracking.
     */
    val sectionMenuItems: Observable<List<MenuItemModel>> = sectionInteractor.sectionMenu()
            .map { menu ->
                menu.sections.map { sectionItemModelFactory.itemModelFrom(it, sectionClicks) }
            }

    init {
        // The subscription is kept in disposables; loggedIn is updated on each status change.
        disposables.add(sessionManager.sessionStatusChange.subscribe{
            loggedIn = it != LoggedOut
        })
    }

    /**
     * Built once when the view model is constructed, so the feature flags are read only then, and
     * Observable.just emits that single snapshot to every subscriber.
     */
    val menuItems : Observable<List<MenuItemModel>> = run {
            val models = mutableListOf<MenuItemModel>()

            // Config.ENABLE_SUDOKU only switches the subtitle string, not whether the puzzles item
            // appears.
            models.add(MenuItemModel(MenuItemType.PUZZLES, R.drawable.puzzles, if(Config.ENABLE_SUDOKU) R.string.daily_crosswords_sudoku else R.string.daily_crosswords, R.string.puzzles, itemClicks))

            if(featureFlagManager.isEnabled("is_android_target_time_enabled")) {
                models.add(MenuItemModel(MenuItemType.TARGET_TIME, R.drawable.ic_target_time, R.string.daily_target_time, R.string.target_time, itemClicks))
            }

            if(featureFlagManager.isEnabled("is_android_mini_crossword_enabled")) {
                models.add(MenuItemModel(MenuItemType.MINI_CROSSWORD, R.drawable.ic_mini_crossword, R.string.mini_crossword_title, R.string.mini_crossword, itemClicks))
            }

            // A newsstand item is added either way; only its type changes with the flag.
            if(featureFlagManager.isEnabled("is_android_sollario_enabled")) {
                models.add(MenuItemModel(MenuItemType.SOLLARIO, R.drawable.todays_paper, R.string.newsstand, itemClicks = itemClicks))
            } else {
                models.add(MenuItemModel(MenuItemType.SOLLARIO_DISABLED, R.drawable.todays_paper, R.string.newsstand, itemClicks = itemClicks))
            }

            Observable.just(models.toList())
    }

    private fun onPremiumClick(itemName: String?) {
        analytics.trackEvent("premium content", "click", itemName, pageType = "browse")
    }

    private fun onSectionClick(sectionName: String?) {
        analytics.trackEvent("navigation", "section click", sectionName, null)
    }

    fun onSettingsClick() {
        analytics.trackAction("settings", "click")
        // The settings click is tracked before it is emitted.
        settingsClicks.onNext(Unit)
    }

    fun trackExternalSectionClick(sectionClick: ExternalSectionClick) {
        // Spaces are stripped from the title, so "Top Stories" logs "ViewTopStories".
        analytics.logEvent(Analytics.Event("View${sectionClick.title.replace(" ", "")}"))
    }

    fun trackMiniCrosswordView() {
        analytics.logEvent(Analytics.Event("ViewMiniCrossword"))
    }

    fun trackDailyPuzzlesView() {
        analytics.logEvent(Analytics.Event("ViewDailyPuzzles"))
    }

    fun trackTargetTimeView() {
        analytics.logEvent(Analytics.Event("ViewTargetTime"))
    }

    fun trackTodayNewspaperView() {
        analytics.logEvent(Analytics.Event("ViewTodayNewspaper"))
    }

    fun trackUtilityBrowse() {
        analytics.trackScreen("browse", ScreenType.from("utility"))
    }

    /**
     * Only the two named folders directly under filesDir are removed; missing folders are skipped.
     */
    fun clearNewspaperCache(context: Context) {
        val filesDir = context.filesDir

        // Delete the stored newspaper folders and their contents
        listOf("SMH", "The Age").forEach { folderName ->
            val folder = File(filesDir, folderName)
            if (folder.exists()) {
                deleteRecursively(folder)
            }
        }
    }

    fun deleteRecursively(fileOrDirectory: File) {
        // Children are deleted first because File.delete fails on a non-empty directory; a null
        // listFiles result skips the children, and the delete result is not checked.
        if (fileOrDirectory.isDirectory) {
            fileOrDirectory.listFiles()?.forEach { child ->
                deleteRecursively(child)
            }
        }
        fileOrDirectory.delete()
    }
}
