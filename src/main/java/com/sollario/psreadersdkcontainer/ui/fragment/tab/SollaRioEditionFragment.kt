/*
 * Hosts the editions screen as up to three child tabs (publications, library, search) and drives
 * the reader SDK startup and config loading behind them. updateContent picks a switchTo method by
 * tab position. Each one finds its child by tag or builds it with an overridable factory, then
 * shows it and hides the rest in one synchronous transaction. Loading is a callback chain:
 * initReaderSdk, initReaderSdkListener, the SDK's config.json result, loadRemoteConfig, then
 * continueLoading, which stores a merged ConfigModel and refreshes downloaded editions before the
 * caller's listener runs. mArchive, built from the config archive, links loading to the
 * publications tab.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.installations.FirebaseInstallations
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.App
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Settings
import com.sollario.configlib.model.Theme
import com.sollario.configlib.model.Toolbar
import com.sollario.configlib.model.pushToWidgetManager
import com.sollario.configlib.parser.config.SettingsConfigParser
import com.sollario.configlib.parser.config.ToolbarConfigParser
import com.sollario.configlib.util.ConfigListener
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.managers.ContainerSdkManager
import com.sollario.psreadersdkcontainer.managers.ContainerSearchManager
import com.sollario.psreadersdkcontainer.ui.fragment.search.TemplateSearchFragment
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.threading.ThreadManager
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.readerui.fragment.MultiPublicationFragment
import com.sollario.readerui.fragment.SearchFragment
import com.sollario.timessdk.sdk.SdkManager
import org.json.JSONObject
import unnamed.FileUtils
import unnamed.SdkHolder

/**
 * A SollaRio fragment to wrap the Editions tab
 */
open class SollaRioEditionFragment : TabbedContentFragment() {

    /**
     * These tags identify the three child fragments in childFragmentManager. Every lookup, add,
     * hide and removal goes through them.
     */
    companion object {
        const val TAG_SEARCH = "searchFragment"
        const val TAG_EDITIONS = "editionsFragment"
        const val TAG_LIBRARY = "libraryFragment"

        /**
         * Source name passed with errors reported from configureSearchManager and
         * initReaderSdkListener.
         */
        const val TAG = "SollaRioFragment"
    }

    /**
     * When false, setupComponents hides the whole tab strip, although the tabs themselves stay in
     * it.
     */
    open var showContentSelectorTabs : Boolean = true
    /**
     * Overwritten from the ps_showSearchTab resource in setupComponents, so a value set before
     * then does not survive it.
     */
    open var showSearchTab : Boolean = true
    /**
     * Handed to the publications tab on each switchToPublications call.
     */
    var mApiKey: String? = null
    /**
     * Gates remote config: when null or empty, loadRemoteConfig and refreshPublications use only
     * local data. initReaderSdk sets it on its first run when given a non-empty code.
     */
    open var mAppShortCode: String? = null
    /**
     * continueLoadingOnBackground needs this to be non-null and returns at once without it. It is
     * created in initReaderSdkListener or in the repeat branch of initReaderSdk.
     */
    open var mConfigInstance: ConfigInstance? = null
    /**
     * Passed on to the publications tab, but invoked directly after a library or search switch.
     */
    var mReadyListener: (() -> Unit)? = null
    /**
     * Top-level publications built by convertConfigModelArchive and pushed to the publications
     * tab. It stays null until a config with a non-empty archive is converted.
     */
    open var mArchive: ArrayList<PublicationModel>? = null

    /**
     * Kept as a field so onDestroy can drop it, together with the copy held by
     * SdkHolder.sdkManager.
     */
    open var mStartupListener: ReaderManager.StartupListener? = null

    /**
     * Runs after the base class sets up mContentSelectorTabs. Example: with the resource false and
     * three tabs, position 2 (search) is removed, leaving positions 0 and 1, which updateContent
     * maps to publications and library.
     */
    override fun setupComponents() {
        super.setupComponents()
        try {
            showSearchTab = resources.getBoolean(R.bool.ps_showSearchTab)
            mContentSelectorTabs?.apply {
                if(!showContentSelectorTabs) {
                    visibility = View.GONE
                }
                if (!showSearchTab && tabCount > 2) {
                    removeTabAt(2)
                }
            }
        }catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_editions
    }

    /**
     * Both colours come from the reader SDK's styling manager. Nothing is applied when there is no
     * styling manager, or when the second colour resolves to Color.TRANSPARENT.
     */
    override fun setTabTextColour() {
        ReaderManagerHolder.getReaderManager().stylingManager?.let { stylingManager ->
            val tabTextColourActive = stylingManager.getColorOrDefault("reader_text_primary", Color.GRAY)
            val tabTextColour = stylingManager.getColorOrDefault("reader_text_primary", Color.BLACK)

            if (tabTextColour != Color.TRANSPARENT) {
                mContentSelectorTabs?.setTabTextColors(tabTextColourActive,tabTextColour)
            }

        }
    }

    /**
     * Factories that subclasses can override. A null result means the matching switchTo method
     * shows nothing for that tab.
     */
    open fun createLibraryTab(): TabbedLibraryFragment? {
        return TabbedLibraryFragment()
    }
    open fun createArchiveTab(): MultiPublicationFragment? {
        return EditionTabArchive()
    }
    open fun createSearchTab(): SearchFragment? {
        return TemplateSearchFragment()
    }

    /**
     * Reuses the child tagged TAG_EDITIONS or creates one. Styling, the API key, the ready
     * listener and the current mArchive are re-applied on every call, even when the tab already
     * exists. A factory result that is not an EditionTabArchive is never shown.
     */
    open fun switchToPublications() {
        try {
            var newEditionsFragment =
                childFragmentManager.findFragmentByTag(TAG_EDITIONS) ?: createArchiveTab()

            if (newEditionsFragment != null && newEditionsFragment is EditionTabArchive) {
                newEditionsFragment.applyPillStyleToTabs = true
                newEditionsFragment.mTabFontFace = mPrimaryFont
                newEditionsFragment.mSelectedTabFontFace = mPrimaryFont
                newEditionsFragment.mApiKey = mApiKey
                newEditionsFragment.tabTextColour = tabTextColour
                newEditionsFragment.inactiveTabTextColour = inactiveTabTextColour
                newEditionsFragment.tabContainerColour = tabContainerColour
                newEditionsFragment.brandColour = brandColour
                newEditionsFragment.mReadyListener = mReadyListener

                // The archive is pushed before the fragment is added, so it already has the list
                // when first shown.
                newEditionsFragment.setPublicationsList(mArchive)

                // Add the fragment on first use, otherwise just switch to it
                if (!newEditionsFragment.isAdded) {
                    // The commitNow inside makes the tag findable at once, so the next call finds
                    // the fragment and takes the already-added branch.
                    showFragmentAndHideOthers(TAG_EDITIONS, newEditionsFragment)
                } else {
                    hideOtherFragments(TAG_EDITIONS)
                    return
                }

            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Same lookup-or-create as switchToPublications, with fewer properties copied. An already
     * added library is refreshed after being shown, while a newly added one is not.
     */
    open fun switchToLibrary() {
        try {
            var newLibraryFragment =
                childFragmentManager.findFragmentByTag(TAG_LIBRARY) ?: createLibraryTab()

            if (newLibraryFragment != null && newLibraryFragment is TabbedLibraryFragment) {
                newLibraryFragment.mTabFontFace = mPrimaryFont
                newLibraryFragment.tabTextColour = tabTextColour
                newLibraryFragment.tabContainerColour = tabContainerColour
                newLibraryFragment.brandColour = brandColour
                newLibraryFragment.inactiveTabTextColour = inactiveTabTextColour
                // Add the fragment on first use, otherwise just switch to it
                if (!newLibraryFragment.isAdded) {
                    showFragmentAndHideOthers(TAG_LIBRARY, newLibraryFragment)
                } else {
                    hideOtherFragments(TAG_LIBRARY)
                    newLibraryFragment.refreshContent()
                }
            }

            // Called whether or not a library fragment could be shown.
            mReadyListener?.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Search needs no configuration, so only the type check and the show/hide logic apply.
     */
    open fun switchToSearch() {
        try {
            var newSearchFragment =
                childFragmentManager.findFragmentByTag(TAG_SEARCH) ?: createSearchTab()

            if (newSearchFragment != null && newSearchFragment is SearchFragment) {
                // Add the fragment on first use, otherwise just switch to it
                if (!newSearchFragment.isAdded) {
                    showFragmentAndHideOthers(TAG_SEARCH, newSearchFragment)
                } else {
                    hideOtherFragments(TAG_SEARCH)
                }
            }

            mReadyListener?.invoke()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the fragment under activeTag and hides the other two where they exist, all in one
     * transaction; missing tags are skipped. commitNow applies it before returning, so later tag
     * lookups see the new visibility.
     */
    private fun hideOtherFragments(activeTag: String) {
        val transaction = childFragmentManager.beginTransaction()
        // Keep only the active tab's fragment on screen
        listOf(TAG_EDITIONS, TAG_LIBRARY, TAG_SEARCH).forEach { tag ->
            val fragment = childFragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                if (tag == activeTag){
                    transaction.show(fragment)
                } else {
                    transaction.hide(fragment)
                }
            }
        }
        transaction.commitNow()
    }

    /**
     * Registers newFragment in sollaRio_contentTarget under activeTag, so later tag lookups find
     * it. The other tabs are handled in the same transaction.
     */
    private fun showFragmentAndHideOthers(activeTag: String, newFragment: Fragment) {
        val transaction = childFragmentManager.beginTransaction()

        transaction.add(
            R.id.sollaRio_contentTarget,
            newFragment,
            activeTag
        )

        listOf(TAG_EDITIONS, TAG_LIBRARY, TAG_SEARCH).forEach { tag ->
            if (tag != activeTag) {
                val fragment = childFragmentManager.findFragmentByTag(tag)
                if (fragment != null) {
                    transaction.hide(fragment)
                }
            }
        }

        // commitNow rather than commit, so the fragment is added and findable by tag before this
        // method returns. A second switch then finds it already added.
        transaction.commitNow()
    }

    /**
     * First hides the soft keyboard for whatever view has focus, then opens the tab at the
     * selected position. With no tab strip the position counts as 0 (publications), and positions
     * above 2 do nothing.
     */
    override fun updateContent() {
        super.updateContent()
        try {
            activity?.apply {
                val inputMethodManager: InputMethodManager? =
                    getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                val currentFocus = currentFocus
                if(currentFocus != null) {
                    // hideSoftInputFromWindow needs the focused view's window token. A view not
                    // attached to a window has none, so the call is skipped.
                    var iBinder = currentFocus.windowToken
                    if(iBinder != null) {
                        inputMethodManager?.hideSoftInputFromWindow(iBinder, 0)
                    }
                }
            }

            when(mContentSelectorTabs?.selectedTabPosition ?: 0) {
                0 -> {
                    switchToPublications()
                }
                1 -> {
                    switchToLibrary()
                }
                2 -> {
                    switchToSearch()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Removes each child in its own transaction. commitAllowingStateLoss lets the removal proceed
     * even after the state has been saved, where a plain commit would throw.
     */
    override fun onDestroy() {
        try {
            childFragmentManager.findFragmentByTag(TAG_LIBRARY)?.let { fragment ->
                childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            childFragmentManager.findFragmentByTag(TAG_EDITIONS)?.let { fragment ->
                childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }
            childFragmentManager.findFragmentByTag(TAG_SEARCH)?.let { fragment ->
                childFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
            }

            // Clears the startup listener held by the SDK manager, so it no longer holds this
            // fragment's callback.
            SdkHolder.sdkManager?.mStartupListener = null
            mStartupListener = null
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    /**
     * With a short code, reloads the remote config. Once the chain completes, it re-pushes the
     * refreshed mArchive to the publications tab and gives the caller the model stored in
     * SdkHolder.sdkManager, not the callback's argument. Without a short code it only rebuilds
     * from local data, and only when a listener was given.
     */
    open fun refreshPublications(listener: ((configModel: ConfigModel?) -> Unit)?) {
        try {
            if (!mAppShortCode.isNullOrEmpty()) {
                loadRemoteConfig { configModel ->
                     setPublicationsList(null)
                    listener?.invoke(SdkHolder.sdkManager?.configModel)
                }
            } else {
                listener?.let { listen ->
                    continueLoading(null, listen)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * A null archive keeps the current mArchive and just re-pushes it. The push happens only while
     * this fragment is added and a publications child of type EditionTabArchive exists. Otherwise
     * the list waits in mArchive for the next switchToPublications.
     */
    fun setPublicationsList(archive: ArrayList<PublicationModel>? = null) {
        archive?.let {
            mArchive = it
        }

        if (isAdded) {
            childFragmentManager.findFragmentByTag(TAG_EDITIONS)?.apply {
                if (this is EditionTabArchive) {
                    setPublicationsList(this@SollaRioEditionFragment.mArchive)
                }
            }
        }
    }

    /**
     * Starts the reader SDK once: the first call stores sdkManager in SdkHolder and continues in
     * initReaderSdkListener when the SDK reports startup. Later calls, made while SdkHolder is
     * already set, skip startup, reuse the stored config model and go straight to continueLoading.
     * Any throw calls the listener with null.
     */
    open fun initReaderSdk(
        application: Application,
        sdkManager: SdkManager = ContainerSdkManager(),
        listener: (configModel: ConfigModel?) -> Unit,
        appShortCode: String? = null,
        urlMask: String? = null
    ) {
        try {
            // Only set this up once per app load!
            if (SdkHolder.sdkManager == null) {
                SdkHolder.sdkManager = sdkManager

                if (!appShortCode.isNullOrEmpty()) {
                    // An empty or null code leaves any existing mAppShortCode in place.
                    mAppShortCode = appShortCode
                }

                val apiKey = application.getString(R.string.ps_api_key)
                // Stored so the SDK callback can be cleared in onDestroy.
                mStartupListener =
                    ReaderManager.StartupListener { enabled ->
                        initReaderSdkListener(application, listener, urlMask, enabled)
                    }
                SdkHolder.sdkManager?.initSdk(application, apiKey, mStartupListener)
            }else {
                // A fresh ConfigInstance is needed here because continueLoadingOnBackground
                // returns early without one.
                mConfigInstance = ConfigInstance(ReaderManagerHolder.getReaderManager())
                val configModel = SdkHolder.sdkManager?.configModel
                convertConfigModelArchive(configModel)
                continueLoading(configModel, listener)
            }
        } catch (e: Throwable) {
            listener.invoke(null)
        }
    }

    /**
     * Flattens the config's two-level archive into mArchive. Each archive entry with a non-empty
     * items list yields one top-level PublicationModel built from its first item. If the entry has
     * more than one item, that model also gets a sub-list with a model for every non-null item,
     * the first included. If the first item is null the entry adds nothing. A null or empty
     * archive leaves mArchive untouched.
     */
    open fun convertConfigModelArchive(
        configModel: ConfigModel?
    ) {
        try {
            configModel?.archive?.let { archiveItems ->
                if (archiveItems.isNotEmpty()) {
                    // Replaces any earlier archive rather than appending to it.
                    mArchive = ArrayList()

                    var lastPublicationModel: PublicationModel? = null
                    archiveItems.forEach { archiveItem ->
                        if (!archiveItem.items.isNullOrEmpty()) {
                            archiveItem.items?.let { innerArchiveItems ->
                                val size: Int = innerArchiveItems.size
                                // Reset for each entry, so sub-items never attach to the previous
                                // entry's model.
                                lastPublicationModel = null
                                // This is the first item - add as a main archive item
                                innerArchiveItems[0]?.let { innerArchiveItem ->
                                    var type =  innerArchiveItem.type ?: "replica"
                                    // The kiosk override applies only when the entry has a layout.
                                    // Example: layout "grid" with 3 items gives "kiosk"; layout
                                    // "grid" with 1 item typed "pdf" keeps "pdf"; no layout with 3
                                    // items keeps the first item's type, or "replica".
                                    if(!archiveItem.layout.isNullOrEmpty()) {
                                        // If the layout is kiosk or top level item has more than one item, overwrite the item type to kiosk
                                        type = if (
                                            archiveItem.layout == "kiosk" || size > 1
                                        )
                                            "kiosk"
                                        else innerArchiveItem.type ?: "replica"
                                    }

                                    // Fallback order: item displayName, item name, entry name,
                                    // then an empty string.
                                    val detailsDisplayName: String = (
                                            innerArchiveItem.displayName
                                                ?: innerArchiveItem.name
                                                ?: archiveItem.name ?: ""
                                            )

                                    // The entry's displayName wins. Otherwise it is the entry
                                    // name, unless that is null or empty, in which case the item
                                    // name. Example: displayName null, name "" and item name
                                    // "Daily" gives "Daily".
                                    val titleDisplayPriority: String? =
                                            archiveItem.displayName
                                                ?: if(archiveItem.name.isNullOrEmpty()) innerArchiveItem.name else archiveItem.name
                                    val publicationTitle: String? =
                                           if(archiveItem.name.isNullOrEmpty()) innerArchiveItem.name else archiveItem.name
                                    // The entry's archivelimit, or 30 when it is absent.
                                    val archiveItemCount =
                                        archiveItem.archivelimit ?: 30

                                    // For the JSON domain and the search type, item-level values
                                    // override the entry's.
                                    val configPublishedJsonDomain: String? =
                                        innerArchiveItem.publishedJsonDomain
                                            ?: archiveItem.publishedJsonDomain
                                    val configSearchType: String? =
                                        innerArchiveItem.searchType ?: archiveItem.searchType

                                    // Both modes stay null unless the item's flag is exactly true;
                                    // FLEXIBLE is the only mode set here.
                                    var thumbnailMode: ThumbnailMode? = null
                                    var thumbnailModeNav: ThumbnailMode? = null

                                    if(innerArchiveItem.isThumbnailFlexible == true) {
                                        thumbnailMode = ThumbnailMode.FLEXIBLE
                                    }
                                    if(innerArchiveItem.isArchiveThumbnailFlexible == true) {
                                        thumbnailModeNav = ThumbnailMode.FLEXIBLE
                                    }

                                    // The guid falls back to an empty string, so a model is still
                                    // created for an item without one.
                                    val publicationModel =
                                        PublicationModel(
                                            innerArchiveItem.guid ?: "",
                                            detailsDisplayName,
                                            titleDisplayPriority,
                                            type,
                                            archiveItemCount,
                                            configPublishedJsonDomain,
                                            thumbnailMode = thumbnailMode,
                                            archiveThumbnailMode = thumbnailModeNav,
                                            searchTypeOverride = configSearchType,
                                            archiveName = publicationTitle
                                        )
                                    lastPublicationModel = publicationModel

                                    mArchive?.add(publicationModel)
                                }

                                // With more than one item, every item (including the first) is added as a sub-item
                                if (size > 1) {
                                    // Sub-models use the same fallbacks as above except for type:
                                    // each keeps its own type, or "replica", and never gets the
                                    // kiosk override. Example: layout "grid" with items typed
                                    // "replica" and "pdf" gives a top-level "kiosk" with sub-items
                                    // "replica" and "pdf".
                                    lastPublicationModel?.items = ArrayList()
                                    for (innerArchiveItem in innerArchiveItems) {
                                        // Null items are skipped here, though they still count
                                        // towards size.
                                        if (innerArchiveItem != null) {
                                            lastPublicationModel?.items?.let { lastModelItems ->

                                                val guid: String =
                                                    innerArchiveItem.guid ?: ""

                                                val type =
                                                    innerArchiveItem.type
                                                        ?: "replica"

                                                val detailsDisplayName: String =
                                                    (
                                                            innerArchiveItem.displayName
                                                                ?: innerArchiveItem.name
                                                                ?: archiveItem.name ?: ""
                                                            )
                                                val titleDisplayPriority: String? =
                                                        archiveItem.displayName
                                                            ?: if(archiveItem.name.isNullOrEmpty()) innerArchiveItem.name else archiveItem.name
                                                val publicationTitle: String? =
                                                        if(archiveItem.name.isNullOrEmpty()) innerArchiveItem.name else archiveItem.name

                                                val archiveItemCount =
                                                    archiveItem.archivelimit ?: 30

                                                val configPublishedJsonDomain =
                                                    innerArchiveItem.publishedJsonDomain
                                                        ?: archiveItem.publishedJsonDomain
                                                val configSearchType: String? =
                                                    innerArchiveItem.searchType
                                                        ?: archiveItem.searchType

                                                var innerThumbnailMode: ThumbnailMode? = null
                                                var innerThumbnailModeNav: ThumbnailMode? = null

                                                if(innerArchiveItem.isThumbnailFlexible == true) {
                                                    innerThumbnailMode = ThumbnailMode.FLEXIBLE
                                                }
                                                if(innerArchiveItem.isArchiveThumbnailFlexible == true) {
                                                    innerThumbnailModeNav = ThumbnailMode.FLEXIBLE
                                                }

                                                val model = PublicationModel(
                                                    guid,
                                                    detailsDisplayName,
                                                    titleDisplayPriority,
                                                    type,
                                                    archiveItemCount,
                                                    configPublishedJsonDomain,
                                                    thumbnailMode = innerThumbnailMode,
                                                    archiveThumbnailMode = innerThumbnailModeNav,
                                                    searchTypeOverride = configSearchType,
                                                    archiveName = publicationTitle
                                                )
                                                lastModelItems.add(model)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Drops spare capacity once the list is complete.
                    mArchive?.trimToSize()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Looks up a raw resource by name at runtime. getIdentifier returns 0 when none exists, which
     * maps to null, as does any read error. The whole resource is read as UTF-8, and use closes
     * both streams.
     */
    private fun readRawText(context: Context, name: String): String? {
        return try {
            val resId = context.resources.getIdentifier(name, "raw", context.packageName)
            if (resId == 0) null else {
                context.resources.openRawResource(resId).use { inputStream ->
                    inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Builds the final ConfigModel, stores it in the SDK manager, updates widgets and search, then
     * refreshes downloaded editions. The caller's listener runs only from that last step, via
     * ContinueLoadingListener, and gets the configModel passed in here, not the merged one.
     */
    private fun continueLoadingOnBackground(
        configModel: ConfigModel?,
        listener: (configModel: ConfigModel?) -> Unit
    ) {
        // Without a ConfigInstance there is nothing to parse with, so the method returns without
        // doing anything.
        val configInstance = mConfigInstance ?: return
        try {
            val applicationContext = ReaderManagerHolder.getReaderManager().applicationContext

            val finalConfigModel: ConfigModel
            // Example: a downloaded model with ps_useFullConfig true is used unchanged. With the
            // flag false, the same model contributes only its theme colours, account guid, header
            // logos, archive, adverts and widgets to a model built from the local toolbar and
            // settings files.
            if(configModel != null && applicationContext.resources.getBoolean(R.bool.ps_useFullConfig)) {
                // The full config is enabled and was obtained, therefore use it as it is
                finalConfigModel = configModel
            } else {
                // No config was obtained or the full config is disabled, therefore only use local data

                // Toolbar
                var toolbarStr: String? = readRawText(applicationContext, "toolbar_archive")
                // A raw resource named toolbar_archive takes precedence over the
                // toolbar_archive.json asset; the settings below follow the same pattern.
                if(toolbarStr == null) {
                    toolbarStr = FileUtils.readAssetText(applicationContext, "toolbar_archive.json")
                }
                val toolbarParser = ToolbarConfigParser(configInstance)
                val toolbarResponse =
                    JSONObject(toolbarStr)
                var toolbar: Toolbar? = toolbarParser.parseToolbar(toolbarResponse, true)

                // Settings
                var settings: Settings? = null
                var settingsStr: String? = null

                settingsStr = readRawText(applicationContext, "settings_menu")
                if(settingsStr == null) {
                    settingsStr = FileUtils.readAssetText(applicationContext, "settings_menu.json")
                }
                // Settings are optional: with neither source present, settings stay null in the
                // final model.
                if(settingsStr != null) {
                    val settingsParser = SettingsConfigParser(configInstance)
                    val settingsResponse =
                        JSONObject(settingsStr)
                    settings = settingsParser.parseSettings(settingsResponse)
                }

                // Remote theme colours fill brandColour and brandColourDark only while those are
                // unset and the remote value is non-empty, so colours already set on the fragment
                // win.
                if(brandColour == null) {
                    configModel?.app?.theme?.brandColor?.let { brandColor ->
                        if(brandColor.isNotEmpty()) brandColour = brandColor
                    }
                }
                if(brandColourDark == null) {
                    (configModel)?.app?.theme?.brandColorDark?.let { brandColor ->
                        if(brandColor.isNotEmpty()) brandColourDark = brandColor
                    }
                }

                // Starts from the remote theme, or a default Theme, and overrides only the two
                // brand colours.
                var theme = configModel?.app?.theme ?: Theme()

                theme = theme.copy(
                    brandColor = brandColour ?: configModel?.app?.theme?.brandColor,
                    brandColorDark = brandColourDark ?: configModel?.app?.theme?.brandColorDark
                )

                // The account guid comes from the remote app section, or else from the
                // ps_account_guid resource. The short name is always this fragment's
                // mAppShortCode.
                val appModel = App(
                    accountGuid = configModel?.app?.accountGuid ?: applicationContext.getString(R.string.ps_account_guid),
                    shortName = mAppShortCode,
                    theme = theme
                )

                // ifEmpty acts only on an empty string. A local logo of "" is replaced by the
                // remote header's logo, while a null local logo stays null.
                toolbar = toolbar?.copy(
                    headerLogo = toolbar?.headerLogo?.ifEmpty { configModel?.header?.headerLogo },
                    darkheaderlogo = toolbar?.darkheaderlogo?.ifEmpty { configModel?.header?.darkheaderlogo },
                )

                finalConfigModel = ConfigModel(
                    app = appModel,
                    archive = configModel?.archive,
                    header = toolbar,
                    settings = settings,
                    adverts = configModel?.adverts,
                    widgets = configModel?.widgets
                )
            }

            // setConfigModel comes first, so refreshPublications, whose callback runs after this
            // chain completes, reads the merged model from SdkHolder.
            val sdkManager = SdkHolder.sdkManager
            sdkManager?.setConfigModel(finalConfigModel)
            finalConfigModel.widgets?.pushToWidgetManager()
            configureSearchManager(finalConfigModel)

            // Get edition version numbers
            SdkHolder.sdkManager?.publishedEditionsManager?.updateDownloadedEditions("", ContinueLoadingListener(listener, configModel))
        } catch (t: Throwable) {
            // A failure at any step above is reported to ReaderManager.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, t))
        }
    }

    /**
     * Gives the SDK search manager the account guid, but only when it is non-empty. A
     * ContainerSearchManager also gets the config's archive. Nothing happens when there is no
     * search manager.
     */
    open fun configureSearchManager(configModel: ConfigModel?) {
        try {
            ReaderManagerHolder.getReaderManager()?.searchManager?.apply {
                configModel?.app?.accountGuid?.apply {
                    if(isNotEmpty()) {
                        setAccountId(this)
                    }
                }
                if (this is ContainerSearchManager) {
                    setArchive(configModel?.archive)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Hands continueLoadingOnBackground to ThreadManager.post, so the caller returns at once and
     * the work runs later.
     */
    open fun continueLoading(
        configModel: ConfigModel?,
        listener: (configModel: ConfigModel?) -> Unit
    ) {
        ThreadManager.getInstance()
            .post {
                continueLoadingOnBackground(
                    configModel,
                    listener
                )
            }
    }

    /**
     * Without a short code, goes straight to local-only loading. Otherwise it builds the endpoint
     * from the ps_urls_endpoint_config string by putting the short code in place of
     * {{{APP_CODE}}}, e.g. code "abc" puts "abc" where the token was. It then downloads the config
     * and converts its archive before continuing. A failed download continues with null, meaning
     * local data only.
     */
    open fun loadRemoteConfig(listener: (configModel: ConfigModel?) -> Unit) {
        var context: Context? = null
        try {
            if (mAppShortCode.isNullOrEmpty()) {
                // Remote config monitoring isn't set up - use local/default config only
                continueLoading(null, listener)
                return
            }
            // The context comes from the SDK manager's reader manager. If this throws, the error
            // is reported and the method returns.
            context = SdkHolder.sdkManager?.readerManager?.applicationContext
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, t))
            return
        }

        try {
            // With no context the endpoint is empty.
            val endpoint : String? = context?.let {
                it.getString(R.string.ps_urls_endpoint_config)?.replace(
                    "{{{APP_CODE}}}",
                    mAppShortCode
                        ?: ""
                )
            } ?: ""

            // With mConfigInstance null, no download is started.
            mConfigInstance?.downloadConfig(
                endpoint ?: "", "", null, object : ConfigListener {
                    override fun configObtained(configModel: ConfigModel?) {
                        try {
                            convertConfigModelArchive(configModel)
                            continueLoading(configModel, listener)
                        } catch (t: Throwable) {
                            t.printStackTrace()
                        }
                    }

                    override fun failed(ex: ContentException?) {
                        continueLoading(null, listener)
                    }
                }
            )
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, t))
        }
    }

    override fun createTabBackground(): Drawable? {
        return null
    }

    /**
     * Runs when the SDK reports startup. When enabled, it creates the ConfigInstance that later
     * steps need, records a Firebase installation ID without waiting for it, and requests
     * config.json, whose result goes to InitReaderSdkContentListener. When disabled, or on any
     * throw, the listener receives null at once.
     */
    private fun initReaderSdkListener(
        application: Application,
        listener: (configModel: ConfigModel?) -> Unit,
        urlMask: String?,
        enabled: Boolean
    ) {
        try {
            if (enabled) {
                // Create the config instance
                mConfigInstance =
                    ConfigInstance(
                        ReaderManagerHolder.getReaderManager()
                    )

                // Also set the firebase installation ID
                if(FirebaseApp.getApps(application).isNotEmpty()) {
                    // Asynchronous: the ID, or an empty string on failure, may arrive after config
                    // loading has moved on. With no Firebase app, the ID is set empty straight
                    // away.
                    FirebaseInstallations.getInstance()
                        .id.addOnCompleteListener { task: Task<String> ->
                            SdkHolder.sdkManager?.firebaseInstallationId = if(task.isSuccessful) task.result as String else ""
                        }
                } else {
                    SdkHolder.sdkManager?.firebaseInstallationId = ""
                }

                // This fragment is passed in so the listener chain can continue with
                // loadRemoteConfig once the SDK has loaded the config.
                val contentListener = InitReaderSdkContentListener(application, listener, urlMask, this)
                ReaderManagerHolder.getReaderManager()?.contentManager?.getConfigFromUrl(
                    "config.json",
                    contentListener
                )
            } else {
                listener.invoke(null)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            listener.invoke(null)
        }
    }
}
