/*
 * Runs the reader screen for template editions, built on PopupContainerActivity. It picks header
 * and footer toolbar configs by page template name and whether bookmarks are visible. Nav bars and
 * fragments query padding, section and icon data through the IContentDelegate built in
 * setupComponents. handleActionFromDelegate routes action-manager events to popovers, bookmarks,
 * edition browsers and external links. Popovers placed by showStandaloneFragment can set
 * mDisableTouchToDismissBlock, which changes what onBackPressed, closeTTSUI and the touch blocker
 * do until a dismiss method or popover listener clears it. Edition requests go through loadEdition
 * or forceUpdateEdition into shouldLoadEdition, and the mPostLoad* targets wait until setReader
 * hands them to a TemplateReader.
 */
package com.sollario.timessdk.ui.activity

import com.sollario.reader_sdk.component.listener.Listeners
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager.reportError
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.content.ContentManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2.EXCEPTION
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2.INVALID_EDITION
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.R
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentAccessExpired
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentArticleMedia
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentOldArticle
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentWorking
import com.sollario.timessdk.util.IContentDelegate
import java.util.Locale
import unnamed.NetworkUtils
import unnamed.SdkHolder
import unnamed.TtsArticleData
import unnamed.StringHelpers
import android.util.Log
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult
import com.sollario.reader_sdk.component.menu.MenuPresenter
import com.sollario.reader_sdk.component.`object`.config.IConfigMenu
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.MyContentBrowserFragment
import unnamed.ActionStateManager
import unnamed.FontAdjusterMenu
import unnamed.LayoutIds6
import unnamed.DebugFlags
import androidx.fragment.app.FragmentManager.BackStackEntry
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState.ConfigItemStateType
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.timessdk.ui.fragment.reader.TemplateReader
import unnamed.ActionConfig
import unnamed.StringResIds
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.fragment.simple.PdfFragment
import com.sollario.timessdk.ui.widget.TemplatesMenuDrawer
import kotlin.math.roundToInt
import unnamed.AppPreferencesKt
import unnamed.ArrayResIds
import unnamed.BoolIds
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.fragment.WebViewFragment
import com.sollario.reader_sdk.fragment.pagebrowser.IPageBrowserFragment
import com.sollario.reader_sdk.fragment.reader.IReader
import unnamed.TtsDataFactory
import android.graphics.BitmapFactory
import android.util.Base64
import com.sollario.configlib.model.Padding
import com.sollario.timessdk.ui.widget.TemplateNavigationBar
import java.io.ByteArrayOutputStream
import unnamed.DrawableResources
import android.view.ViewGroup
import androidx.drawerlayout.widget.DrawerLayout
import com.sollario.configlib.model.Keyline
import com.sollario.configlib.model.StyleSettings
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentHelperScreens
import java.util.HashMap
import unnamed.ColorParser
import unnamed.RoundUtils
import unnamed.ReaderUtils
import unnamed.ViewIds2
import androidx.fragment.app.Fragment
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentEditionUpdated
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentErrorMessage
import com.sollario.timessdk.ui.fragment.reader.popover.IDismissListener
import com.sollario.timessdk.ui.fragment.reader.popover.IEditionUpdatedListener
import com.sollario.timessdk.ui.fragment.reader.popover.IOldContentListener
import unnamed.ViewIds

/**
 * Template reader activity that displays template pages
 * Reader activity that supplies the content delegate, footer styling and login/registration
 * handling for template editions.
 * Reader activity that opens custom views and popover fragments from action params. Every entry
 * point catches any Throwable and reports it through ReaderManager.reportError instead of
 * rethrowing, so a bad param leaves the screen unchanged.
 */
open class TemplateReaderActivity : PopupContainerActivity() {

    // SDK Manager
    /**
     * Access reference for use/interactions with SDK manager
     */
    open var sdkManager: SdkManager? = null

    // Config
    open var mSdkConfig: ConfigModel? = null

    // Properties
    /**
     * Container holding popovers
     */
    open var mPopoverContainer: View? = null
    /**
     * Looked up in setupViews. The drawer listener from setupMenu shifts it sideways, and
     * setupViews posts the deferred page-browser restore on it.
     */
    open var mReaderContainer: View? = null
    /**
     * When true, tapping the touch blocker no longer acts as back and closeTTSUI does nothing.
     * onBackPressed then only removes the old-article popover or finishes the activity. The
     * blocking branches of showStandaloneFragment set it. dismissWorking, dismissAccessExpired and
     * the edition-update and old-content listeners clear it.
     */
    open var mDisableTouchToDismissBlock: Boolean = false
    /**
     * Holds whichever popover dismissWorking should remove. Both the working dialog and the
     * error-message fragment are stored here, so showing one drops the reference to the other.
     */
    open var mWorkingFragment: FragmentWorking? = null
    /**
     * Set when the access-expired popover is built. dismissAccessExpired removes that fragment but
     * leaves the reference in place.
     */
    open var mAccessExpiredFragment: FragmentAccessExpired? = null
    /**
     * Non-null from the moment the old-article popover is built. The blocking branch of
     * onBackPressed removes the fragment, force-updates its edition and nulls this field.
     */
    open var mOldArticleContent: FragmentOldArticle? = null

    // Toolbar config
    /**
     * Header/Footer config persistance
     */
    open var mPreviousHeaderConfig: ToolbarConfig? = null
    /**
     * Both toolbar caches are written by setupHeaderNavBar and setupFooterNavBar when a
     * ToolbarConfig is applied. resetToolbars sets both back to null.
     */
    open var mPreviousFooterConfig: ToolbarConfig? = null

    // Overlays
    open var isArticleMediaVisible = false
    /**
     * Set true by showBookmarks and false by a back press made while no bookmark page browser is
     * open. While true, header and footer lookups use their bookmark variants and getCurrentPage
     * prefers the bookmark reader's page.
     */
    open var isBookmarksVisible = false

    // Gallery Icons
    open var mImageGalleryIcon: Bitmap? = null
    /**
     * Both bitmaps are decoded lazily from drawable resources the first time the delegate's icon
     * methods run, then kept for reuse.
     */
    open var mVideoGalleryIcon: Bitmap? = null
    /**
     * Base64 cache of the image icon. Once it is non-empty, the delegate's getCurrentPageId
     * returns it without decoding or compressing again.
     */
    open var mImageGalleryIconBase64: String? = null
    /**
     * Base64 cache of the video icon, returned the same way by the delegate's getEditionTitle.
     */
    open var mVideoGalleryIconBase64: String? = null

    // Component references
    /**
     * Bookmark reader instance
     */
    open var mBookmarkReader: BookmarkReader? = null

    // Content delegate
    open var mContentDelegate: IContentDelegate? = null

    /**
     * If user is pending a page section ID to load, store it here
     */
    open var mPostLoadPageSectionId: String? = null
    /**
     * If user is pending an article ID to load, store it here
     */
    open var mPostLoadArticleId: String? = null
    /**
     * If user is pending an page Number to load, store it here
     */
    open var mPostLoadPageNum: Int = -1

    // Security listeners
    open var loginListener: ISecurityCheckListener? = null
    /**
     * Both listeners are created near the end of setupComponents. They stay null if anything
     * earlier in that method throws.
     */
    open var registrationListener: ISecurityCheckListener? = null

    /**
     * Static helpers that the instance methods call from posted runnables and listeners. Each
     * helper takes the activity as an explicit argument instead of capturing it.
     */
    companion object {

        @JvmStatic
        fun restoreBrowserStateLater(activity: TemplateReaderActivity) {
            with(activity) {
                restorePageBrowserState()
            }
        }

        /**
         * Receives the edition list fetched for the editions browser (posted to the UI thread by
         * showEditionsBrowser). It selects the edition that matches the current page's editionGuid
         * and the pullout that matches its section, then starts the browser's own load.
         */
        @JvmStatic
        fun applyEditionsToBrowser(
            pageBrowser: EditionsBrowserFragment,
            activity: TemplateReaderActivity,
            editions: MutableList<IBrowsable>?
        ) {
            with(activity) {
                try {
                    // The list is set first because the index search and the selected edition
                    // below are read back from the browser's pages.
                    pageBrowser.setPages(editions)

                    // Page shown in the main reader. If it is not a TemplatePage, this is null and
                    // both matches below compare against null.
                    val currentPage = mReaderFragment?.getCurrentPage() as? TemplatePage
                    // indexOfFirst gives -1 when no edition id equals the page's editionGuid, and
                    // takeIf maps that to 0. Example: pages [A, B, C] with editionGuid B gives 1,
                    // and an unknown guid gives 0, the first edition.
                    val currentPageIndex = pageBrowser.getPages()
                        .indexOfFirst { it.id == currentPage?.editionGuid }
                        .takeIf { it >= 0 } ?: 0

                    // An empty list makes this index throw, which the catch reports. An entry that
                    // is not a PublishedEdition yields null and skips the pullout search.
                    val selectedEdition = pageBrowser.getPages()[currentPageIndex] as? PublishedEdition
                    pageBrowser.startPage = currentPageIndex

                    // First pullout whose name equals the current page's section. The cast inside
                    // the lambda throws if a pullout is not a TemplatePullout.
                    val targetPullout = selectedEdition?.pullouts?.firstOrNull {
                        (it as TemplatePullout?)?.name == currentPage?.section
                    } as TemplatePullout?

                    targetPullout?.let {
                        // Only set when a pullout matched. Otherwise the browser's parent page id
                        // is left as it was.
                        pageBrowser.setParentPageId(it.name)
                    }

                    // Runs last, after the pages, start index and parent page id are all in place.
                    pageBrowser.loadContent()
                } catch (t: Throwable) {
                    reportError(ContentException(EXCEPTION, this::class.java.simpleName, t))
                }
            }
        }

        /**
         * Announces the view with a SHOWN_VIEW action first, then swaps the browser into the
         * page-browser container. showEditionsBrowser calls this inside runOnUiThread.
         */
        @JvmStatic
        fun showCustomViewOnBrowser(
            activity: TemplateReaderActivity,
            customViewName: String,
            pageBrowser: EditionsBrowserFragment,
        ) {
            with(activity) {
                notifyViewShown(customViewName)
                toggleCustomView(pageBrowser, customViewName)
            }
        }

        /**
         * Run by the Runnable from getEditionsForBrowser. When connected, it requests preview
         * editions for the current publication, and EditionsListenerAdapter relays the result.
         * When offline, it answers synchronously with the locally held published editions for the
         * application guid, flattened.
         */
        @JvmStatic
        fun fetchPublishedEditions(
            activity: TemplateReaderActivity,
            listener: Listeners.SimpleResult<List<IBrowsable>?>,
        ) {
            try {
                // Publication id of the current edition. It is passed as publicationGuid below.
                val eguid = activity.mCurrentEdition.publicationId;
                // The application and account guids come from string resources, not from the
                // edition.
                val pguid = activity.getString(R.string.applicationGuid)
                val aguid = activity.getString(R.string.accountGuid)

                // With no SdkHolder.sdkManager, the connected branch calls nothing, so the
                // listener never hears back. The offline branch hands it null.
                if (NetworkUtils.isConnected(activity)) {
                    SdkHolder.sdkManager?.downloadPreviewEditions(
                        accountGUID = aguid,
                        appGuid = pguid,
                        publicationGuid = eguid,
                        listener = EditionsListenerAdapter(listener)
                    )
                } else {
                    // The offline lookup is keyed by the application guid. A missing manager or
                    // published-edition set gives the listener null.
                    listener.result(SdkHolder.sdkManager?.publishedEditionsManager?.getPublishedEditions(pguid)?.getFlattenedList())
                }
            } catch (e: Exception) {
                // Only Exception is caught here, so an Error propagates to whoever ran the
                // Runnable.
                reportError(ContentException(EXCEPTION, activity::class.java.simpleName, e))
            }
        }

        @JvmStatic
        fun showHeaderKeyline(activity: TemplateReaderActivity) {
            // Posted from setupHeader so the keyline becomes visible one message-loop pass after
            // its layout height was changed.
            activity.mHeaderNavBar?.keyline?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onBlockerTouched(
            activity: TemplateReaderActivity, view: View
        ) {
            with(activity) {
                if (!mDisableTouchToDismissBlock) onBackPressed()
            }
        }
    }

    /**
     * Switches toolbar items that define custom states: when an article was opened from the
     * section index, items with a "ShowWhenSectionArticleSelected" state take that state,
     * otherwise they are set back to their default state.
     *
     * @return true if any item was switched to the "ShowWhenSectionArticleSelected" state
     */
    fun updateToolbarItemStates(
        buttons: MutableList<Any>?,
        articleClickedFromSectionIndex: BaseReaderPage?,
    ): Boolean {

        // Becomes true only if an article is given and at least one item has a
        // "ShowWhenSectionArticleSelected" custom state.
        var toggledButons = false
        buttons?.let {
            // A null or empty list leaves every item alone and returns false.
            if (buttons.isNotEmpty()) {

                // Entries that are not ToolbarItem are skipped by filterIsInstance. Items with
                // null or empty customStates are skipped as well.
                it.filterIsInstance<ToolbarItem>().iterator().forEach { button ->
                    button.customStates?.let { states ->
                        if (states.isNotEmpty()) {
                            // Looked up by exact key. When an article is given, an item without
                            // this key keeps whatever custom state name it had.
                            val optionalShowState =
                                button.customStates?.get("ShowWhenSectionArticleSelected")

                            if (articleClickedFromSectionIndex != null) {

                                if (optionalShowState != null) {
                                    button.currentCustomStateName = "ShowWhenSectionArticleSelected"
                                    toggledButons = true
                                }
                            } else {
                                // With no article, every item that has any custom states is reset
                                // to DEFAULT, whether or not it has the
                                // "ShowWhenSectionArticleSelected" key. Only currentState changes;
                                // currentCustomStateName keeps its value.
                                button.currentState = ConfigItemState.ConfigItemStateType.DEFAULT
                            }
                        }
                    }
                }
            }
        }

        return toggledButons
    }

    // Only possible while a TTS view provider exists and is not paused
    open fun canReaderChangeSection(): Boolean {
        // The provider is copied into a local so the null check and the isPaused read see the same
        // instance.
        val ttsViewProvider = mTTSViewProvider
        return ttsViewProvider != null && !ttsViewProvider.isPaused
    }

    override fun closeTTSUI() {
        // While a blocking popover is up, the TTS UI cannot be closed this way.
        if (!mDisableTouchToDismissBlock) {
            super.closeTTSUI()
        }
    }

    open fun getArticleMediaFragment(): BaseFragment? {
        // Overridable factory. It returns a new instance on each call, and showStandaloneFragment
        // uses it for its fallback branch.
        return FragmentArticleMedia()
    }

    open fun getBookmarkReader(): BookmarkReader {
        // Overridable factory. showBookmarks calls it on each opening and stores the result in
        // mBookmarkReader.
        return BookmarkReader()
    }

    open fun getBookmarksTarget(): Int {
        // Container that showBookmarks replaces with the bookmark reader.
        return R.id.reader_fragment_inlayTarget
    }

    fun dismissAccessExpired() {
        try {
            // The blocker is hidden and touch dismissal re-enabled before the fragment is removed.
            // If removal throws, those two steps have already happened.
            toggleTouchBlocker(View.GONE)
            mDisableTouchToDismissBlock = false
            mAccessExpiredFragment?.let {
                // commit() schedules the removal asynchronously. The fragment leaves at the next
                // fragment-manager pass, and the field keeps pointing at it.
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        } catch (exception: Throwable) {
            reportError(ContentException(EXCEPTION, this::class.java.simpleName, exception))
        }
    }

    fun dismissWorking() {
        // Removes whatever mWorkingFragment holds, which may be the working dialog or the error
        // message. The error fragment's dismiss listener and both callbacks in forceUpdateEdition
        // also call this method.
        try {
            toggleTouchBlocker(View.GONE)
            mDisableTouchToDismissBlock = false
            mWorkingFragment?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        } catch (t: Throwable) {
            reportError(ContentException(EXCEPTION, this::class.java.simpleName, t))
        }
    }

    /**
     * Loads the first published edition found for the edition guid of the current page collection.
     */
    fun downloadEdition() {
        try {
            // Does nothing unless the SDK uses published editions. The editionUpdate popover
            // reaches this method through onUpdateStarted.
            if (SdkHolder.sdkManager?.isUsingPublishedEditions == true) {
                // Takes index 0 of the flattened editions for the reader's current editionGuid,
                // with no pullout. An empty list throws and is reported. A null edition makes
                // loadEdition do nothing.
                loadEdition(
                    SdkHolder.sdkManager?.publishedEditionsManager?.getPublishedEditions(
                        editionGuid = mReaderFragment.pageCollection?.editionGuid
                    )?.getFlattenedList()?.get(0), null
                )
            }
        } catch (t: Throwable) {
            reportError(ContentException(EXCEPTION, this::class.java.simpleName, t))
        }
    }

    open fun extractTTSDataFromTemplatePage(templatePage: TemplatePage): TtsArticleData? {
        return try {
            // A page without an id returns null and is never cached.
            val pageId = templatePage.id ?: return null

            // Check cache first - avoid re-parsing the same page
            ttsDataMap[pageId]?.let { cachedData ->
                // Return cached data immediately
                return cachedData
            }

            // Get HTML content from TemplatePage
            val htmlContent = getTemplatePageHTMLContent(templatePage) ?: return null

            // Parse HTML to get paragraphs
            val paragraphs = parseHTMLContentToParagraphs(htmlContent)

            // A parse failure (null) or no paragraphs gives null. Nothing is cached, so the next
            // call for this page parses again.
            if (paragraphs.isNullOrEmpty()) {
                return null
            }

            // Get article information
            val firstArticle = templatePage.getFirstFullArticle()
            val section = templatePage.getSection() ?: ""

            // Build the queue: headline, author, then content
            val queue = mutableListOf<CharSequence>()

            // Add headline as first item
            val headlineText = firstArticle?.headline
            if (headlineText != null) {
                // The headline is stripped of HTML and trimmed for speech. A blank result is left
                // out of the queue.
                val headline = StringHelpers.stripHtml(headlineText).trim().toString()
                if (headline.isNotEmpty()) {
                    queue.add(headline)
                }
            }

            // Add author as next item
            val authorText = firstArticle?.author
            if (authorText != null) {
                // Stripped and trimmed the same way. An author that is blank after stripping adds
                // nothing to the queue.
                val authorName = StringHelpers.stripHtml(authorText).trim().toString()

                if (authorName.isNotEmpty()) {
                    // Add the author prefix if not already present
                    val authorPrefix = this.getString(R.string.tts_author_prefix_check);
                    // Compared in lower case with Locale.ROOT, so the result does not depend on
                    // the device language. Example: if the check prefix were "by", "By Staff
                    // Writer" stays as is, while "Staff Writer" is passed through
                    // tts_author_prefix.
                    val articleAuthor = if (authorName.lowercase(Locale.ROOT).startsWith(authorPrefix.lowercase(Locale.ROOT))) {
                        authorName
                    } else {
                        getString(R.string.tts_author_prefix, authorName)
                    }
                    queue.add(articleAuthor)
                }
            }

            // Add the rest of the paragraphs
            queue.addAll(paragraphs)

            // Create TtsArticleData with proper fields
            val ttsData = TtsArticleData(
                templatePage.getId(),
                templatePage.url,
                firstArticle?.headline ?: "Article",
                queue.map { it.toString() }
            )

            // Cache it for later use
            ttsDataMap[pageId] = ttsData

            // The try expression's value. The result is also stored in ttsDataMap under the page
            // id, so a later call returns this same object. The title field uses the raw headline,
            // or "Article" when there is none, while the queue uses the stripped text.
            ttsData

        } catch (e: Exception) {
            // Any Exception from reading the page or resources is reported, and null is returned
            // with nothing cached.
            reportError(ContentException(EXCEPTION, this::class.java.simpleName, e))
            null
        }
    }

    /**
     * Re-fetches the published edition for [editionGuid] and loads it again in the reader.
     */
    fun forceUpdateEdition(editionGuid: String?) {
        try {
            val manager = SdkHolder.sdkManager
            // Nothing happens unless a manager exists and uses published editions.
            if (manager != null && manager.isUsingPublishedEditions) {
                // A null or empty guid takes the first edition of the flattened set returned for
                // that guid; first() throws on an empty list and the catch reports it. A non-empty
                // guid is looked up directly with findPublishedEdition.
                val edition = if (TextUtils.isEmpty(editionGuid)) {
                    manager.publishedEditionsManager?.getPublishedEditions(
                        editionGuid = editionGuid
                    )?.getFlattenedList()?.first()
                } else {
                    manager.publishedEditionsManager?.findPublishedEdition(
                        editionGuid ?: ""
                    )
                }

                if (edition == null) {
                    // With no edition found, only INVALID_EDITION is reported and the reader is
                    // left as it was.
                    reportError(ContentException(INVALID_EDITION, this::class.java.simpleName))
                } else {
                    (manager.readerManager?.contentManager as? ContentManager)?.let {
                        // The reader's contents are cleared before the request is made. failed()
                        // only removes the working dialog, so after a failure nothing reloads the
                        // edition.
                        mReaderFragment.resetContents()

                        // The working dialog sets mDisableTouchToDismissBlock. Both callbacks
                        // below call dismissWorking, which clears it.
                        showWorking()

                        // Asks the content manager for the single edition id with template display
                        // and offline data allowed.
                        it.getEditionListWithFilter(
                            listOf(edition.id),
                            object : IContentManager.IContentListListener<List<PageCollection>> {
                                override fun deliverContent(editions: List<PageCollection>?) {
                                    try {
                                        dismissWorking()
                                        // Page 0 and forceLoad true skip the same-edition shortcut
                                        // in shouldLoadEdition. When no pullout or pending section
                                        // id exists, page 0 becomes options.maxAge = 0 there.
                                        shouldLoadEdition(
                                            edition, null, 0, true
                                        )
                                    } catch (t: Throwable) {
                                        reportError(
                                            ContentException(
                                                EXCEPTION, this::class.java.simpleName, t
                                            )
                                        )
                                    }
                                }

                                override fun failed(contentException: ContentException?) {
                                    // Failures are printed and the dialog is removed. Nothing is
                                    // sent to reportError here.
                                    contentException?.printStackTrace()
                                    dismissWorking()
                                }
                            },
                            ContentOptions().apply {
                                displayType = "template"
                                // Allows cached data to be used when the device is offline.
                                allowOffline = true
                            })
                    }
                }
            }
        } catch (t: Throwable) {
            reportError(ContentException(EXCEPTION, this::class.java.simpleName, t))
        }
    }
    /**
     * Returns layout depending on the overlay mode
     */
    override fun getLayout(): Int {
            val settings = configSettings
            // No config settings counts as overlay mode, so the overlay layout is picked by
            // default.
            val overlayMode = settings == null || settings.isOverlay
            if (DebugFlags.isDebug) {
                Log.d("PS_NavBar", "getLayout: overlayMode=$overlayMode")
            }
            return if (overlayMode) {
                LayoutIds6.activity_templatereader_overlay
            } else {
                LayoutIds6.activity_templatereader
            }
        }

    override fun getConfigNavBar(isHeader: Boolean): IConfigNavigationBar? {
        // The header follows the bookmark reader's page while bookmarks are shown. A page that is
        // not a TemplatePage gives a null template name.
        val page = if (!isBookmarksVisible) {
            mReaderFragment?.currentPage as? TemplatePage
        } else {
            mBookmarkReader?.currentTemplatePage
        }

        return if (isHeader) {
            // A null or unknown template name gives a null header, which resolveNavBarHeight turns
            // into height 0.
            getHeaderForTemplateName(page?.templateName)
        } else {
            // The footer lookup takes the reader fragment's page even while bookmarks are visible,
            // and the footer method still picks its bookmark variant from isBookmarksVisible.
            getFooterForTemplateName(mReaderFragment?.currentPage as? TemplatePage)
        }
    }

    /**
     * Returns the toolbar height in pixels for the page's template, 0 if the configured height is 0,
     * or -1 if there is no configured height
     */
    fun getConfigToolbarHeight(templatePage: TemplatePage?, isHeader: Boolean): Int {
        try {
            val templateName = templatePage?.templateName
            // A null or empty template name skips the lookup and returns -1.
            if (!TextUtils.isEmpty(templateName)) {
                val toolbarConfig = if (isHeader) {
                    getHeaderForTemplateName(templateName)
                } else {
                    getFooterForTemplateName(templatePage)
                }
                val height = toolbarConfig?.height
                // A config without a height also ends at -1. An explicit 0 returns 0 before any
                // scaling.
                if (height != null) {
                    if (height == 0) {
                        return 0
                    }
                    val manager = SdkHolder.sdkManager
                    // The configured height is multiplied by the density scale and truncated by
                    // toInt(). Example: height 50 at scale 2.625 gives 131.25, returned as 131.
                    // Without a manager the scale is 1.
                    return (height * (manager?.screenDensityScale ?: 1.0f)).toInt()
                }
            }
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    throwable
                )
            )
        }
        // -1 means no configured height. It also covers a missing template name or a thrown
        // exception, and callers check for it with > 0 or > -1.
        return -1
    }

    /**
     * Returns the footer for the template, the templates this loads for vary based on the current page
     * and then slightly on if bookmarking is active.
     * @param page - Page being displayed in reader, if any
     * @return the `ToolbarConfig` for this template, the page footer for unknown templates
     */
    open fun getFooterForTemplateName(page: TemplatePage?): ToolbarConfig? {
        val templateName = page?.templateName
        // Matches exact template names only, read from page.templateName. Advert templates get the
        // advert footer whatever the bookmark state. Any other name, including null, gets
        // footer.page. Every branch returns null until setupComponents has set sdkManager.
        return when (templateName) {
            "contents", "templateContents", "templateSection" -> if (!isBookmarksVisible) {
                sdkManager?.configModel?.footer?.page
            } else {
                sdkManager?.configModel?.footer?.bookmarkPage
            }
            "templateArticle", "page_pdf", "templateMultiArticles" -> if (!isBookmarksVisible) {
                // when user on a puzzle page and tapped into an article, we should use a puzzle nav bar
                if (page!!.section.equals("puzzles", true)) {
                    // page is non-null here because its template name matched. A section equal to
                    // "puzzles" (case-insensitive) uses puzzleArticle, falling back to the article
                    // footer when that is not configured.
                    sdkManager?.configModel?.footer?.puzzleArticle ?: sdkManager?.configModel?.footer?.article
                } else {
                    sdkManager?.configModel?.footer?.article
                }
            } else {
                // While bookmarks are shown, article templates use the bookmark article footer;
                // the puzzle variant is not consulted.
                sdkManager?.configModel?.footer?.bookmarkArticle
            }
            "webview", "replica_pdf_page" -> if (!isBookmarksVisible) {
                sdkManager?.configModel?.footer?.pdf
            } else {
                // Webview and replica pages switch to bookmarkReplica while bookmarks are shown.
                sdkManager?.configModel?.footer?.bookmarkReplica
            }
            "advert", "advert_html", "pdf", "jpeg", "advert_pdf" ->
                sdkManager?.configModel?.footer?.advert
            else -> sdkManager?.configModel?.footer?.page
        }
    }

    /**
     * Returns the header for the template, the templates this loads for vary based on the current page
     * and then slightly on if bookmarking is active.
     * @param templateName - Name of this page's template, if any
     * @return `null` if the template is unknown, otherwise the `ToolbarConfig` for this template
     */
    open fun getHeaderForTemplateName(templateName: String?): ToolbarConfig? {
        // Same table as the footer, without the puzzle variant. Unlike the footer, unknown or null
        // names give null here rather than a page header.
        return when (templateName) {
            "contents", "templateContents", "templateSection" -> if (!isBookmarksVisible) {
                sdkManager?.configModel?.header?.page
            } else {
                sdkManager?.configModel?.header?.bookmarkPage
            }
            "templateArticle", "page_pdf", "templateMultiArticles" -> if (!isBookmarksVisible) {
                sdkManager?.configModel?.header?.article
            }else {
                sdkManager?.configModel?.header?.bookmarkArticle
            }
            "webview", "replica_pdf_page" -> if (!isBookmarksVisible) {
                sdkManager?.configModel?.header?.pdf
            } else {
                sdkManager?.configModel?.header?.bookmarkReplica
            }
            "advert", "advert_html", "pdf", "jpeg", "advert_pdf" ->
                sdkManager?.configModel?.header?.advert
            else -> null
        }
    }

    override fun getConfigHeaderNavBar(): IConfigNavigationBar? {
        return try {
            // A null result from getConfigNavBar is returned as is. The parent's header config is
            // used only when the lookup throws.
            getConfigNavBar(true)
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    throwable
                )
            )
            super.getConfigHeaderNavBar()
        }
    }

    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        return try {
            // Same fallback rule for the footer: the parent's config is used only after an
            // exception.
            getConfigNavBar(false)
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    throwable
                )
            )
            super.getConfigFooterNavBar()
        }
    }

    /**
     * @return Returns the menu transformed by the SDK Manager, if any, otherwise the parent's menu
     */
    override fun getConfigMenu(): IConfigMenu? {
        // Without an SDK manager, the parent menu is used. Otherwise the manager transforms the
        // SDK settings (or null if there is no config), and a null result also falls back to the
        // parent menu.
        return if (sdkManager == null) {
            super.getConfigMenu()
        } else sdkManager!!.transformSettingsMenu(if (mSdkConfig == null) null else mSdkConfig!!.settings) ?: super.getConfigMenu()
    }

    /**
     * @see PopupContainerActivity.getMenuDrawerHelper
     */
    override fun getMenuDrawerHelper(
        menuConfig: IConfigMenu?,
        editionState: ActionStateManager?
    ): MenuPresenter? {
        // Builds a new FontAdjusterMenu around the given menu config and state manager on each
        // call.
        return FontAdjusterMenu(menuConfig, editionState)
    }

    override fun getCurrentPage(): BaseReaderPage? {
        // While bookmarks are shown, the bookmark reader's page is returned. If it has none, the
        // parent's current page is used instead.
        if (isBookmarksVisible) {
            val page = mBookmarkReader?.currentTemplatePage
            if (page != null) {
                return page
            }
        }
        return super.getCurrentPage()
    }

    /**
     * Build and return parameters required for payment setup
     *
     * @return HashMap<String></String>,String>
     */
    open val paymentParams: HashMap<String, String>?
        get() {
            try {
                // Built fresh on each read of the property.
                val paymentExtras =
                    HashMap<String, String>()
                paymentExtras["EDITION_GUID"] = (mCurrentEdition.editionGuid)
                val publicationGuid: String? = mCurrentEdition.publicationId
                // The publication guid is added only when present, so the map can hold just
                // EDITION_GUID.
                if (publicationGuid != null) {
                    paymentExtras["PUBLICATION_GUID"] = (publicationGuid)
                }
                return paymentExtras
            } catch (throwable: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName,
                        throwable
                    )
                )
            }
            // Null is returned only after an exception from reading the current edition has been
            // reported.
            return null
        }

    /**
     * Reads the narration data from the current template page, if any
     */
    override fun getTTsData(): TtsArticleData? {
        try {
            // Goes through getCurrentPage, so narration reads the bookmark reader's page while
            // bookmarks are shown.
            val page = getCurrentPage() as? TemplatePage
            if (page != null) {
                return extractTTSDataFromTemplatePage(page)
            }
            // Pages that are not TemplatePage instances use the parent's narration data.
            return super.getTTsData()
        }catch (e : Exception){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    e
                )
            )
        }
        // Reached only when an Exception was reported; the result is null.
        return  null
    }

    /**
     * Joins the non-empty descriptions of the page's articles for narration
     */
    open fun getTemplatePageHTMLContent(templatePage: TemplatePage): String? {
        try {
            // Returns null when the page has no full articles at all.
            if (templatePage.fullArticles != null && templatePage.fullArticles.isNotEmpty()) {
                val articleContent: MutableList<String> = ArrayList()
                // The unchecked cast lets null articles through; the loop below skips them and
                // null descriptions.
                val templateArticlesTemp = templatePage.fullArticles as List<TemplateArticle?>
                for (article: TemplateArticle? in templateArticlesTemp) {
                    article?.description?.let { articleContent.add(it) }
                }

                // Empty descriptions are dropped, the rest joined with newlines, and the whole
                // string trimmed. Example: ["<p>a</p>", "", "<p>b</p>"] gives
                // "<p>a</p>\n<p>b</p>".
                val content : String = (articleContent.filter {
                    it.isNotEmpty()
                }).joinToString("\n").trim()

                // A result that is empty after trimming counts as no content.
                if (content.isEmpty()){
                    return null
                }
                return content

            }
        }catch (e : Exception){
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    e
                )
            )
        }
        return  null
    }

    /**
     * Returns the header height to pad the page with, 0 for adverts without a configured header height
     */
    open fun getTopPadding(templatePage: TemplatePage?): Int {
        val templateName = templatePage?.templateName
        // Advert templates with no header config, a null height or a height of 0 get no top
        // padding. Other adverts continue to the scaled height below.
        if (isAdvertTemplate(templateName)) {
            val headerConfig = getHeaderForTemplateName(templateName)
            if (headerConfig == null || headerConfig.height == null) {
                return 0
            }
            val height = headerConfig.height
            if (height != null && height == 0) {
                return 0
            }
        }
        // Scaled header height from getConfigToolbarHeight. Its -1 (no configured height) and 0
        // both end as 0 padding.
        val configToolbarHeight = getConfigToolbarHeight(templatePage, true)
        if (configToolbarHeight > 0) {
            return configToolbarHeight
        }
        return 0
    }

    /**
     * @return the fragment that displays the content browser, allows for changes in baseApp subclass
     */
    open val editionBrowserFragment: EditionsBrowserFragment
        get() = EditionsBrowserFragment()

    /**
     * @return the fragment that displays the archived content browser
     */
    open val myContentBrowserFragment: MyContentBrowserFragment
        get() = MyContentBrowserFragment()

    /**
     * @return Task that loads the editions for the browser and reports to the listener
     */
    open fun getEditionsForBrowser(listener: SimpleResult<List<IBrowsable>?>): Runnable? {
        // The fetch runs only when the returned Runnable is run. showEditionsBrowser hands it to
        // the browser with setPendingAction.
        return Runnable { fetchPublishedEditions(this, listener) }
    }
    open fun goBackToSection() {
        // If the provider throws while being asked, it is treated as not playing.
        var isTTSPlaying = false
        try {
            if (mTTSViewProvider?.isPlaying() == true) {
                isTTSPlaying = true
            }
        } catch (ex: Throwable) {
            //A failing provider is treated as not playing
        }
        try {
            // Back is pressed only when a page browser, bookmarks or the font dialog is visible,
            // or the TTS UI is active but not playing. Example: TTS playing with nothing else open
            // leaves the screen as it is.
            if (isPageBrowserVisible || isBookmarksVisible || isFontAdjusterDialogVisible
                    || (mTTSViewProvider?.isActive() == true && !isTTSPlaying)) {
                onBackPressed()
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    public override fun handleActionFromDelegate(action: Action?): Boolean {
        // Handles the action here first. The action then always reaches
        // super.handleActionFromDelegate below, including after a caught exception; the only
        // exception is the MEDIA_VIEW pop, which returns true.
        try {
            // A null action has a null name and falls into the empty else branch.
            when (action?.name) {
                // Audio play or pause removes the working dialog or error popover.
                Action.ActionName.AUDIO_PLAY, Action.ActionName.AUDIO_PAUSE -> dismissWorking()
                Action.ActionName.PAYWALL_ACCESS_LOGGEDINPROMPT -> {
                    // The working dialog is removed first, then the access-expired popover is
                    // shown, which blocks touches again.
                    dismissWorking()
                    showAccessExpired()
                }
                Action.ActionName.LIFECYCLE -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.FLAG) && params[Action.ActionParam.FLAG] == "debug") {
                        setupMenu()
                    }
                }
                Action.ActionName.BTN_SHARE, Action.ActionName.SHARE_PAGE -> {
                    // Sharing goes to whichever reader is on screen. A main reader that is not a
                    // TemplateReader makes this a no-op.
                    if (isBookmarksVisible) {
                        mBookmarkReader?.let { reader -> action.let { reader.sharePageAction(it) } }
                    } else {
                        val legacyPopupReader = mReaderFragment as? TemplateReader
                        legacyPopupReader?.let { reader -> action.let { reader.sharePageAction(it) } }
                    }
                }
                Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.CUSTOM_ACTION_NAME)) {
                        when (val customAction: Any? = params[Action.ActionParam.CUSTOM_ACTION_NAME]) {
                            Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED -> return@let
                        }
                    }
                    // Only a Boolean FLAG is used: true shows the touch blocker and false hides
                    // it. toggleCustomView sends this action with true and hidePageBrowser sends
                    // it with false.
                    if (params.containsKey(Action.ActionParam.FLAG)) {
                        when (val customAction = params[Action.ActionParam.FLAG]) {
                            is Boolean -> toggleTouchBlocker(if (customAction == true) View.VISIBLE else View.GONE)
                        }
                    }
                }
                Action.ActionName.ARTICLE_MEDIA_VISIBILITY_CHANGED -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {  //Handle custom views
                        when (val customActionName: Any? = params[Action.ActionParam.CUSTOM_VIEW]) {
                            is String -> {
                                if (!TextUtils.isEmpty(customActionName)) {
                                    if (customActionName == "accessExpired") {
                                        dismissAccessExpired()
                                    }
                                }
                            }
                        }
                    } else if(action.origin.equals("MEDIA_VIEW")){
                        try {
                            val backStackEntryCount = supportFragmentManager.backStackEntryCount
                            if(backStackEntryCount > 1){
                                // Top entry of the back stack, looked up only when more than one
                                // entry exists.
                                val backStackEntryAt: BackStackEntry = supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
                                // showStandaloneFragment names back-stack entries after the
                                // fragment's class simple name, so an entry added for
                                // FragmentArticleMedia contains that name. Example: entries [X,
                                // FragmentArticleMedia] are popped to [X], and this method returns
                                // true without calling super.
                                if(backStackEntryAt.name != null && backStackEntryAt.name!!.contains(FragmentArticleMedia::class.java.simpleName)){
                                    supportFragmentManager.popBackStack()
                                    return true
                                }
                            }
                        }catch (ex:Throwable){
                            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
                        }

                    }
                }
                Action.ActionName.PAGEBROWSER_ITEM_CLICK, Action.ActionName.OPEN_CUSTOM_VIEW -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.CUSTOM_VIEW)) {  //Handle custom views
                        when (val customViewName: Any? = params[Action.ActionParam.CUSTOM_VIEW]) {
                            is String -> {
                                if (!TextUtils.isEmpty(customViewName)) {
                                    customViewName?.let { viewName ->
                                        when (viewName) {
                                            "helper" -> showHelperScreensFragment(viewName)
                                            "Editions" -> showEditionsBrowser(viewName)
                                            "SelectEdition" -> {
                                                // The edition comes from CUSTOM_ACTION_NAME cast to
                                                // IBrowsable; anything else becomes null and
                                                // loadEdition ignores it. PULLOUT is passed only
                                                // when it is a TemplatePullout.
                                                loadEdition(params[Action.ActionParam.CUSTOM_ACTION_NAME] as? IBrowsable,
                                                        if (params[Action.ActionParam.PULLOUT] is TemplatePullout)
                                                            params[Action.ActionParam.PULLOUT] as TemplatePullout else null)
                                            }
                                            "Settings" -> showSettings(viewName)
                                            "MyContent" -> showMyContentBrowser(viewName)
                                            "extlink", "browser" -> {
                                                // The link is opened only when connected. Offline,
                                                // the error popover is shown instead.
                                                if (NetworkUtils.isConnected(this)) {
                                                    // A String URI wins. Otherwise the value of the
                                                    // ToolbarItem in MEDIA_OBJECT is used, and the MIME
                                                    // type is passed only when it is a String.
                                                    val uri = if (params[Action.ActionParam.URI] is String)
                                                        params[Action.ActionParam.URI] as String else null
                                                    openInBrowser(uri
                                                            ?: (params[Action.ActionParam.MEDIA_OBJECT] as? ToolbarItem)?.value,
                                                            if (params[Action.ActionParam.MIME_TYPE] is String)
                                                                params[Action.ActionParam.MIME_TYPE] as String else null)
                                                } else {
                                                    showErrorMessage(getString(StringResIds.error_openingLink_titleOffline),
                                                            getString(StringResIds.error_openingLink_offline))
                                                }
                                            }
                                            "pdfFragment" -> {
                                                // Offline shows the same error popover as external
                                                // links.
                                                if (NetworkUtils.isConnected(this)) {
                                                    // Nothing opens without a String URI. VALUE, when it
                                                    // is a String, names the item for the login check in
                                                    // openPdfFragment.
                                                    if (params[Action.ActionParam.URI] is String) {
                                                        val itemName = if (params[Action.ActionParam.VALUE] is String)
                                                            params[Action.ActionParam.VALUE] as String else null
                                                        openPdfFragment(itemName, params[Action.ActionParam.URI] as String)
                                                    }
                                                } else {
                                                    showErrorMessage(getString(StringResIds.error_openingLink_titleOffline),
                                                            getString(StringResIds.error_openingLink_offline))
                                                }
                                            }
                                            "custom", "webview" -> {
                                                if (NetworkUtils.isConnected(this)) {
                                                    // Same URI and VALUE rules as the PDF branch, but
                                                    // the link opens through openUrl in a web view.
                                                    if (params[Action.ActionParam.URI] is String) {
                                                        val itemName = if (params[Action.ActionParam.VALUE] is String)
                                                            params[Action.ActionParam.VALUE] as String else null
                                                        openUrl(itemName, params[Action.ActionParam.URI] as String)
                                                    }
                                                } else {
                                                    showErrorMessage(getString(StringResIds.error_openingLink_titleOffline),
                                                            getString(StringResIds.error_openingLink_offline))
                                                }
                                            }
                                            "DismissBookmarks" -> onBackPressed()
                                            "DismissSettings" -> {
                                                // Menus are closed only if one is open.
                                                if (mMenuDrawer?.isMenuOpen() == true) {
                                                    mMenuDrawer.closeMenus()
                                                }
                                            }
                                            "BackToSection" -> goBackToSection()
                                            "oldContent" -> showStandaloneFragment(params)
                                            "clickedImage" -> {
                                                // The image is shown only when PAGE is present.
                                                // showStandaloneFragment's fallback branch then
                                                // casts PAGE_GUID to String and VALUE to Int, and
                                                // throws if either is missing.
                                                if (params[Action.ActionParam.PAGE] != null) {
                                                    showStandaloneFragment(params)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Action.ActionName.BOOKMARK_ITEM_CLICK -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.PAGE_GUID)) {
                        val pageId = params[Action.ActionParam.PAGE_GUID] as? String
                        // A null or empty page id does nothing. Otherwise the bookmarks open at
                        // that page, or scroll to it when they are already shown.
                        if (pageId != null && !TextUtils.isEmpty(pageId)) {
                            if (!isBookmarksVisible) {
                                showBookmarks(pageId)
                            } else {
                                mBookmarkReader?.scrollToPageId(pageId)
                            }
                        }
                    }
                }
                Action.ActionName.BOOKMARK_CHANGED, Action.ActionName.BTN_BOOKMARK -> {
                    // Toggled only while bookmarks are shown, for the current page and edition,
                    // with a true flag and no listener.
                    if (isBookmarksVisible) SdkHolder.sdkManager?.readerManager?.bookmarkManager?.toggleBookmark(currentPage, currentEdition, true, null)
                }
                Action.ActionName.BOOKMARK_INIT, Action.ActionName.BOOKMARKS_SHOW -> if (isBookmarksVisible) {  //Sync bookmarks
                    // Only while bookmarks are shown, the bookmark reader syncs its state from
                    // this action.
                    mBookmarkReader?.let { bookmarkReader ->
                        action?.let { bookmarkReader.updateBookmarkState(it) }
                    }
                }
                Action.ActionName.ACTION_INIT -> action?.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.CUSTOM_ACTION_NAME)) {
                        params[Action.ActionParam.CUSTOM_ACTION_NAME]?.let { customActionName ->
                            if ((customActionName as? String) == "bookmarksDismissed") {
                                val fragment = mReaderFragment
                                SdkHolder.sdkManager?.readerManager?.actionManager?.enableObserver((fragment as? TemplateReader)?.actionDelegate)
                                val currentPage = fragment?.currentPage
                                if (currentPage is TemplatePage) { //Check button states
                                    val pageChangedAction = Action(Action.ActionName.PAGE_CHANGED, PopupContainerActivity.TAG)
                                    // The bookmark params are filled from isDownloaded and the
                                    // download params from isValid. Each state is ACTIVE when its
                                    // flag is true and DEFAULT otherwise.
                                    pageChangedAction.addParam(Action.ActionParam.PAGE_NUM, currentPage.pageNum)
                                    pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED, currentPage.isDownloaded)
                                    pageChangedAction.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, if (currentPage.isDownloaded) ConfigItemStateType.ACTIVE else ConfigItemStateType.DEFAULT)
                                    pageChangedAction.addParam(Action.ActionParam.IS_DOWNLOADED, currentPage.isValid)
                                    pageChangedAction.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, if (currentPage.isValid) ConfigItemStateType.ACTIVE else ConfigItemStateType.DEFAULT)
                                    // A null result from createPageChangedActions leaves the
                                    // toolbar states as they were.
                                    createPageChangedActions(pageChangedAction, pageChangedAction.params)?.let { onStateChanged(it.actions, it.states) }
                                }
                            }
                        }
                    }
                }
                Action.ActionName.REGISTER_ACCOUNT -> {
                    // One action under the REGISTER_ACCOUNT config name, paired with DEFAULT. The
                    // completion branch below builds the same action with ACTIVE.
                    val actionConfig = ActionConfig()
                    actionConfig.name = Action.ActionName.REGISTER_ACCOUNT.configName
                    val states = ConfigItemStateType.DEFAULT
                    val actions: ArrayList<Action> = ArrayList()
                    val stateList: ArrayList<ConfigItemStateType> = ArrayList()
                    actions.add(Action(actionConfig))
                    stateList.add(states)
                    // Actions and states are matched by position, so both lists hold exactly one
                    // entry.
                    onStateChanged(actions, stateList)
                }
                Action.ActionName.REGISTER_ACCOUNT_COMPLETE -> {
                    val actionConfig = ActionConfig()
                    actionConfig.name = Action.ActionName.REGISTER_ACCOUNT.configName
                    val states = ConfigItemStateType.ACTIVE
                    val actions: ArrayList<Action> = ArrayList()
                    val stateList: ArrayList<ConfigItemStateType> = ArrayList()
                    actions.add(Action(actionConfig))
                    stateList.add(states)
                    onStateChanged(actions, stateList)
                }
                Action.ActionName.LOADING_VISIBILITY_CHANGED -> action.params?.let { params ->
                    if (params.containsKey(Action.ActionParam.VISIBILITY)) {
                        val visibility = params[Action.ActionParam.VISIBILITY] as? Int
                        //Hide the touch blocker unless the reported visibility is VISIBLE
                        if (visibility == null || visibility != View.VISIBLE) {
                            if (mReaderTouchBlocker?.visibility == View.VISIBLE) {
                                toggleTouchBlocker(View.GONE)
                            }
                        }
                    }
                }
                // A network retry restarts the whole app through ReaderManager.
                Action.ActionName.ERROR_NETWORK_RETRY -> ReaderManager.restartApp(this)
                else -> {}
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
        // The parent sees every action, including those already handled above.
        return super.handleActionFromDelegate(action)
    }

    /*=========================================================================*/
    // ACTION CALLBACKS
    /*=========================================================================*/

    override fun hidePageBrowser(customView: String) {
        // The action is sent before the parent hides the browser. Its VISIBILITY is GONE and FLAG
        // is false; when handleActionFromDelegate receives it, the false FLAG hides the touch
        // blocker.
        val action = Action(Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED, PopupContainerActivity.TAG)
        action.addParam(Action.ActionParam.VISIBILITY, View.GONE)
        action.addParam(Action.ActionParam.FLAG, false)
        // The edition id comes from the content delegate and is null before setupComponents has
        // created it.
        action.addParam(Action.ActionParam.EDITION_GUID, mContentDelegate?.getEdition()?.id)
        action.addParam(Action.ActionParam.CUSTOM_VIEW, customView)
        ReaderManagerHolder.readerManager?.actionManager?.notify(action)
        super.hidePageBrowser(customView)
    }

    open fun isAdvertTemplate(templateName: String?): Boolean {
        // Exact, case-sensitive match against five names; null is never an advert.
        // getFooterForTemplateName and getHeaderForTemplateName list the same five names in their
        // advert branches.
        return TextUtils.equals(templateName, "advert")
                || TextUtils.equals(templateName, "pdf")
                || TextUtils.equals(templateName, "advert_pdf")
                || TextUtils.equals(templateName, "advert_html")
                || TextUtils.equals(templateName, "jpeg")
    }
    /** True when a previous page is set and the bar holds a "BackToSection" item. */
    open fun hasItemForSectionConfig(items: List<ToolbarItem>?, previousPage: BaseReaderPage?): Boolean {
        // Example: a non-null previous page and a bar holding an item whose action is
        // "BackToSection" give true. A null item list or a null previous page gives false.
        return previousPage != null && items?.any { it.action == "BackToSection" } == true
    }
    //--------------------------------------
    // public overrides
    //--------------------------------------

    override fun isNavBarUpdateNeeded(navBarConfig: IConfigNavigationBar?, actions: ArrayList<Action>?, states: ArrayList<ConfigItemState.ConfigItemStateType>?, isHeader: Boolean): Boolean {
        // Starts from the parent's answer. The checks below can only change false to true, never
        // the reverse.
        var hasRequestedUpdate = super.isNavBarUpdateNeeded(navBarConfig, actions, states, isHeader)

        try {
            //Check if the bar height has changed from the local dimension or if we should hide the back button when needed
            var updateNeeded = false
            // Height and back-button checks apply only to ToolbarConfig bars.
            if (navBarConfig is ToolbarConfig) {

                if (navBarConfig.height != null) {

                    //Check if the provided height differs from the defined navbar height
                    var scalingRequired = 1f
                    SdkHolder.sdkManager?.let {
                        scalingRequired = it.screenDensityScale
                    }
                    // Example: config height 55 at scale 2.625 gives 144.375, rounded to 144.
                    val scaledHeight = ((navBarConfig.height
                            ?: 0) * scalingRequired).roundToInt()
                    // The bar's layout-params height is compared first, falling back to its
                    // measured height when it has no layout params. Any difference requests an
                    // update.
                    if ((if (isHeader) mHeaderNavBar else mFooterNavBar).layoutParams?.height ?: (if (isHeader) mHeaderNavBar.height else mFooterNavBar.height) != scaledHeight) {
                        updateNeeded = true
                    }
                }

                //Check if we need to show the back button
                var showBackBtn = false
                // With the showBackButtonFromSectionsOnly resource false, showBackBtn stays false.
                if (resources.getBoolean(BoolIds.showBackButtonFromSectionsOnly)) {
                    val templateReader = mReaderFragment as? TemplateReader
                    if (templateReader != null) {
                        // The reader's previous page. When it is null, hasItemForSectionConfig
                        // gives false for all three groups.
                        val previousTemplatePage = templateReader.mPreviousPage
                        val hasSectionsOnlyButtonLeft = hasItemForSectionConfig(navBarConfig.leftItems, previousTemplatePage)
                        val hasSectionsOnlyButtonMiddle = hasItemForSectionConfig(navBarConfig.middleItems, previousTemplatePage)
                        val hasSectionsOnlyButtonRight = hasItemForSectionConfig(navBarConfig.rightItems, previousTemplatePage)

                        // Any of the left, middle or right groups holding a BackToSection item is
                        // enough.
                        showBackBtn = hasSectionsOnlyButtonLeft || hasSectionsOnlyButtonMiddle || hasSectionsOnlyButtonRight
                    }
                }

                //Trigger update needed
                if ((if (isHeader) mBackBtnInHeaderToolbar else mBackBtnInFooterToolbar) != showBackBtn) {
                    // The new value is stored for this bar, so the next call requests an update
                    // only if the value changes again.
                    if (isHeader) {
                        mBackBtnInHeaderToolbar = showBackBtn
                    }
                    else {
                        mBackBtnInFooterToolbar = showBackBtn
                    }
                    updateNeeded = true
                }
            }
            
            //Update was required
            if (updateNeeded || (navBarConfig == null && (if (isHeader) mHeaderNavBar else mFooterNavBar)?.height ?: 0 > 0)) {
                hasRequestedUpdate = true
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }

        // Exceptions are reported and leave the answer as it stood.
        return hasRequestedUpdate
    }

    fun jumpToSection(section: TemplateSection?) {
        //Locate the spread holding the pullout page of this section
        try {
            //Search the spreads for the pullout page matching this section
            var newPosition = -1
            // Both casts throw when the reader or its collection is not a template type; the catch
            // reports it and nothing moves.
            val editionPagesList = ((mReaderFragment as TemplateReader).getPageCollection() as TemplateEdition).getPages()
            // The labelled run lets return@loop leave both loops at the first match.
            run loop@ {
                editionPagesList?.let { spreadsList ->
                    for (spreadIndx in spreadsList.indices) {
                        spreadsList[spreadIndx]?.getPages()?.forEach { pageElm ->
                            if ((pageElm as TemplatePage).getSection() == section?.name) {
                                //Only a pullout page counts as a match
                                if (pageElm.isPullout()) {
                                    newPosition = spreadIndx
                                    return@loop
                                }
                            }
                        }
                    }
                }
            }

            //Jump to real page
            if (newPosition != -1) {
                (mReaderFragment as TemplateReader)?.goToIndex(newPosition)
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    @SuppressLint
    override fun loadContent(edition: ReaderEdition?, options: ContentOptions?, loadListener: ReaderLoadListener?) {
        // The parent starts the load before the tutorial check.
        super.loadContent(edition, options, loadListener)

        try {
            val preferences = AppPreferencesKt.getPreferences()
            // The tutorial key is checked for presence, not value. It is written even when
            // showHelperScreensFragment shows nothing because no helper screens are configured, so
            // the helper screens are offered only on the first load.
            if (!preferences.contains("shownTutorial")) {
                showHelperScreensFragment("helper")
                preferences.edit().putBoolean("shownTutorial", true).apply()
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, PopupContainerActivity.TAG, ex))
        }
    }

    fun loadEdition(edition: IBrowsable?, pullout: TemplatePullout?, forceLoad: Boolean = false) {
        // A null edition does nothing.
        if (edition != null) {
            try {
                //Hide content drawer if visible
                if (getReader().isPageBrowserVisible()) {
                    // The editions browser is hidden before the lifecycle check, so it closes even
                    // when an activity that is finishing or destroyed then skips the load.
                    hidePageBrowser("Editions")
                }

                //Validation before continuing
                if (!isFinishing && !isDestroyed) {
                    //Load requested content
                    shouldLoadEdition(edition, pullout, forceLoad = forceLoad)
                }
            }
            catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            }
        }
    }

    fun notifyViewShown(customViewName: String) {
        try {
            //Notify view shown
            val action = Action(Action.ActionName.SHOWN_VIEW, PopupContainerActivity.TAG)
            // Default params are added first, then the edition id and view name.
            SdkHolder.sdkManager?.readerManager?.actionManager?.addDefaultParams(action)
            action.addParam(Action.ActionParam.EDITION_GUID, mContentDelegate?.getEdition()?.id)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, customViewName)
            SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        try {
            //Intercept for OldArticle
            if (mDisableTouchToDismissBlock) {
                //Remove old article
                if (mOldArticleContent != null) {
                    // Removes the old-article popover and reloads its edition. The blocking flag
                    // is not cleared here. If forceUpdateEdition reaches its working dialog, that
                    // dialog sets the flag again and dismissWorking later clears it.
                    mOldArticleContent?.let {
                        supportFragmentManager.beginTransaction().remove(it).commit()

                        //Update reader to latest
                        forceUpdateEdition(it.articleEditionGuid)
                    }
                    // Cleared so the next blocked back press finishes the activity instead.
                    mOldArticleContent = null
                }
                //Finish if no OldArticle to dismiss
                else {
                    // Any other blocking popover, such as the working, access-expired or error
                    // popover, makes back close the whole activity.
                    finish()
                }
                // Returning here skips super.onBackPressed, so the back stack is not popped.
                return
            }

            //Dismiss the privacy manager first if visible
            var refreshLandingCarouselControls = true
            try {
                // A visible privacy manager takes the back press alone: it is dismissed and
                // nothing else happens.
                if (SdkHolder.sdkManager?.consentManager?.isPrivacyManagerVisible() == true) {
                    SdkHolder.sdkManager?.consentManager?.dismiss()
                    return
                }

                //Handle media inside bookmarks section
                if (isBookmarksVisible) {
                    // With media open over the bookmarks, only the media flag is cleared. The
                    // bookmarks stay visible and the controls are not refreshed.
                    if(isArticleMediaVisible){
                       isArticleMediaVisible = false
                       refreshLandingCarouselControls = false
                    }
                    else if (mBookmarkReader == null || mBookmarkReader?.isPageBrowserVisible() == false) {
                        isBookmarksVisible = false
                    }
                    else {
                        refreshLandingCarouselControls = false
                    }
                }
                else if (getReader() == null || getReader()?.isPageBrowserVisible() == true) {
                    // With no reader, or the main page browser open, back only closes that browser
                    // and the controls are not refreshed.
                    refreshLandingCarouselControls = false
                }
            }
            catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
                // A failure in these checks skips the refresh but still lets the parent handle
                // back.
                refreshLandingCarouselControls = false
            }

            //Back press content drawer if visible
            val drawerDismissed = isPageBrowserVisible

            //Back press as expected
            super.onBackPressed()

            //Refresh the controls for the current page if required
            if (refreshLandingCarouselControls) {
                try {
                    // Runs after the parent's back handling, so it reads whatever page the reader
                    // shows after the pop.
                    val currentPage = mReaderFragment?.getCurrentPage() as? TemplatePage
                    refreshControls(currentPage, null, null)
                }
                catch (ex: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
                }
            }

            //Enable reader touches if content drawer was dismissed
            if (drawerDismissed) {
                // Uses the visibility captured before super.onBackPressed. A browser open at that
                // moment is marked hidden, the blocker is removed and reader touches are
                // unblocked.
                isPageBrowserVisible = false
                toggleTouchBlocker(View.GONE)

                //Unblock
                val action = Action(Action.ActionName.BLOCK_READER_TOUCH_PAGE_BROWSER, PopupContainerActivity.TAG)
                action.addParam(Action.ActionParam.FLAG, false)
                // FLAG false reverses the touch block that restorePageBrowserState sends with
                // true.
                ReaderManagerHolder.getReaderManager()?.actionManager?.notify(action)
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        //Reset toolbars for orientation change
        resetToolbars()

        //Forward notification of orientation change
        super.onConfigurationChanged(newConfig)

        // The template menu drawer refreshes its toolbars, then the blocker colour is reapplied. A
        // failure here is reported without undoing the parent's work.
        try {
            //Refresh the drawer layout based on orientation
            if (mMenuDrawer is TemplatesMenuDrawer) {
                (mMenuDrawer as TemplatesMenuDrawer)?.updateToolbars(false, null)
            }

            //Refresh the touch blocker colour
            updateTouchBlockerColour()
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    override fun onNavBarLoaded(updated: Boolean) {
        // The coordinator is told only when the bar was updated. The parent is called afterwards
        // in both cases, even if the coordinator throws.
        if (updated) {
            try {
                //Handle Coordinator configuration
                mNavBarCoordinator?.onLoaded()
            }
            catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            }
        }
        super.onNavBarLoaded(updated)
    }

    fun openInBrowser(uri: String?, mimeType: String?) {
        //Open the uri in an external app
        try {
            // A null or empty URI does nothing.
            if (!TextUtils.isEmpty(uri)) {
                val locationIntent = Intent(Intent.ACTION_VIEW)
                // A MIME type is set together with the data. Otherwise only the data URI is set,
                // and Android resolves the handler from the URI alone.
                if (mimeType != null) {
                    locationIntent.setDataAndType(Uri.parse(uri), mimeType)
                } else {
                    locationIntent.data = Uri.parse(uri)
                }
                // With no app able to handle the intent, startActivity throws
                // ActivityNotFoundException, which the catch reports.
                startActivity(locationIntent)
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    fun openPdfFragment(itemName: String?, uri: String?) {
        try {
            //Lookup PDF from <array> group and associate Login status of User
            var shouldCheckLoginStatus = false
            // Item names that need a signed-in user come from a string-array resource and are
            // compared case-insensitively.
            val arrayItemProviders: Array<out String> = resources.getStringArray(ArrayResIds.itemsRequiringLogin)
            if (arrayItemProviders.isNotEmpty()) {
                for (name in arrayItemProviders) {
                    if (name.equals(itemName, ignoreCase = true)) {
                        shouldCheckLoginStatus = true
                        break
                    }
                }
            }

            //Check the user's login and subscription state
            val usLogin = SdkHolder.sdkManager?.readerManager?.securityManager?.isLoggedIn() == true
            // Subscription state is read alongside login state. Either one lets the item open.
            val usLoginSubscriber = SdkHolder.sdkManager?.readerManager?.securityManager?.hasSubscription() == true
            SdkHolder.sdkManager?.readerManager?.securityManager?.isRegistered()

            //Display error message for users to log in to view PDF
            if (shouldCheckLoginStatus && (!usLogin && !usLoginSubscriber)) {
                // Blocked only when the item is listed and the user is neither logged in nor
                // subscribed. {ITEM} in the message becomes the item name, or "this option" when
                // there is none.
                showErrorMessage(getString(StringResIds.error_actionRequires_titleLogin), getString(StringResIds.error_actionRequires_login).replace("{ITEM}", itemName ?: "this option", ignoreCase = false))
                return
            }

            //Load PDF
            val argument = Bundle()
            // The arguments ask the PDF fragment for a back button and turn double-tap off.
            argument.putString("url", uri)
            argument.putBoolean("add_back_btn", true)
            argument.putBoolean("arg_doubletap", false)

            //Display PDF reader
            PdfFragment::class.qualifiedName?.let {
                //Open PDF resource
                loadFragmentHolder(this, it, "", argument)

                //Log destination URL for debug purposes
                if (FirebaseApp.getApps(applicationContext).isNotEmpty()) {
                    // Logged only when a FirebaseApp exists, since the Crashlytics instance needs
                    // one.
                    FirebaseCrashlytics.getInstance().log("${javaClass.simpleName}.openUrl: $uri, in $it")
                }
            }
        }
        catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }
    fun openUrl(itemName: String?, uri: String?) {
       try {
           // Same login list and case-insensitive match as openPdfFragment.
           val itemsRequiringLogin =
               resources.getStringArray(ArrayResIds.itemsRequiringLogin)
           var requiresLogin = false
           for (item in itemsRequiringLogin) {
               if(item.equals(itemName, ignoreCase = true)) {
                   requiresLogin = true
                   break
               }
           }

           val loggedIn = SdkHolder.sdkManager?.readerManager?.getSecurityManager()?.isLoggedIn() == true
           val hasSubscription =  SdkHolder.sdkManager?.readerManager?.getSecurityManager()?.hasSubscription() == true
           val isRegistered = SdkHolder.sdkManager?.readerManager?.getSecurityManager()?.isRegistered() == true

           // This exact item name, for a user who is not registered, sends a REGISTER_ACCOUNT
           // action instead of opening the URL. This check comes before the login check.
           if(itemName == "Times+" && !isRegistered){
               val action = Action(
                   Action.ActionName.REGISTER_ACCOUNT,
                   this.javaClass.simpleName
               )
               SdkHolder.sdkManager?.readerManager?.getActionManager()?.notify(action)
               return
           }
           // Same rule as the PDF path: a listed item needs a login or a subscription.
           if(requiresLogin && !loggedIn && !hasSubscription) {
               val errorTitle = getString(StringResIds.error_actionRequires_titleLogin)
               val rawError = getString(StringResIds.error_actionRequires_login)
               val error = rawError.replace("{ITEM}", itemName ?: "this option")
               showErrorMessage(errorTitle, error)
               return
           }

           val args = Bundle()
           args.putString("url", uri)
           args.putBoolean("add_back_btn", true)
           args.putBoolean("arg_doubletap", false)
           // Unlike the PDF path, the web view is asked to enable cookies.
           args.putBoolean("arg_enableCookies", true)

           //Load WebViewFragment into holding fragment
           val holdingFragmentClass = WebViewFragment::class
           //Do we have a valid fragment name?
           val targetFragment: String? = holdingFragmentClass.qualifiedName
           // The URL is loaded only when the fragment class has a qualified name; otherwise
           // nothing is shown.
           if (targetFragment != null) {
               //Load the fragment
              loadFragmentHolder(this, targetFragment, "", args)
               //Add to Crashlytics
               val firebaseApps: List<FirebaseApp> = FirebaseApp.getApps(applicationContext)
               if (firebaseApps.isNotEmpty()) {
                   FirebaseCrashlytics.getInstance()
                       .log(this.javaClass.simpleName + ".openUrl: " + uri + ", in " + targetFragment)
               }
           }
       }catch (e: Throwable){
           ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,  this.javaClass.simpleName, e))
       }

    }
    override fun pageAllowsBannerAds(page: BaseReaderPage?): Boolean {
        //Check what type of page we have
        val template: String = (page as? TemplatePage)?.originalTemplateName ?: return false;
        // Decided by the original template name. Pages that are not TemplatePage instances, or
        // have no name, allow no banner ads, and advert templates never allow them.
        return !isAdvertTemplate(template);
    }

    fun parseHTMLContentToParagraphs(htmlContent:String):List<String>?{
        try {
            // A parse Exception is reported and gives null, which extractTTSDataFromTemplatePage
            // treats as having no paragraphs.
            return TtsDataFactory.parseParagraphs(htmlContent)
        }catch (e: Exception){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
            return null
        }
    }

    fun resetToolbars(){
        try {
            // Called on configuration changes and before another edition loads. It clears both
            // bars' items and their cached configs.
            mHeaderNavBar?.clearItems()
            mPreviousHeaderConfig = null

            mFooterNavBar?.clearItems()
            mPreviousFooterConfig = null
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    override fun resolveNavBarHeight(config: IConfigNavigationBar?): Int {
        // A null config, such as the header for an unknown template, resolves to height 0.
        return if(config == null) 0  else super.resolveNavBarHeight(config)
    }

    open fun restorePageBrowserState(){
        try {
            // If the page-browser container already holds a browser fragment, for example after
            // the activity is recreated, reader touches are blocked again and the coordinator
            // learns the browser is open.
            val currentPageBrowser = supportFragmentManager.findFragmentById(getPageBrowserContainerId());
            if (currentPageBrowser is IPageBrowserFragment) {
                //Block reader touches while the page browser is shown
                val blockEvent = Action(Action.ActionName.BLOCK_READER_TOUCH_PAGE_BROWSER, PopupContainerActivity.TAG)
                blockEvent.addParam(Action.ActionParam.FLAG, true)
                val readerManager = ReaderManagerHolder.getReaderManager()
                readerManager?.getActionManager()?.notify(blockEvent)
                mNavBarCoordinator?.onPageBrowserChanged(true);
            }
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    override fun <T : PageCollection> setReader(readerFragment: IReader<T>?) {
        // The parent stores the reader first; the checks below read the stored mReaderFragment.
        super.setReader(readerFragment)
        try {
            // Native sharing is turned off for the reader. Share actions are handled in
            // handleActionFromDelegate.
            ReaderManagerHolder.getReaderManager().configManager.disableNativeShare(true)

            // Pending targets go only to a TemplateReader. For any other reader they stay stored
            // until the next setReader.
            if(mReaderFragment is TemplateReader){
                (mReaderFragment as TemplateReader).setDelegate(mContentDelegate)
                (mReaderFragment as TemplateReader).mPostLoadPageSectionId = mPostLoadPageSectionId
                mReaderFragment.setPostLoadPageJumpNum(mPostLoadPageNum)
                (mReaderFragment as TemplateReader).mPostLoadArticleId = mPostLoadArticleId
                //Erase ready to load next content
                mPostLoadPageSectionId = null
                // Cleared after hand-off, so a later reader does not jump to the same target.
                mPostLoadPageNum = -1
                mPostLoadArticleId = null
            }
        }catch (e: Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
    }

    override fun savePSConfig():Boolean{
        return true;
    }


    override fun setupComponents() {
        // The parent's setup runs first. Until this method completes, sdkManager and mSdkConfig
        // are null and toolbar lookups return null.
        super.setupComponents()
        try {
            sdkManager = SdkHolder.sdkManager
            mSdkConfig = sdkManager?.configModel
            // Shared by the nav bars, the bookmark reader and the old-article fragment.
            mContentDelegate = object : IContentDelegate {

                override fun getPageCount(): Int {
                    // Answers only in overlay mode while the coordinator requests visible bars,
                    // giving the header target height. Otherwise the answer is 0.
                    if (getConfigSettings()?.isOverlay() ?: false 
                        && mNavBarCoordinator?.isVisibleRequested ?: false) {
                        if (mNavBarCoordinator != null) {
                            return mNavBarCoordinator?.headerTargetHeight ?: 0
                        } 
                        if (mHeaderNavBar != null) {
                            return mHeaderNavBar?.height ?: 0
                        }
                    }
                    return 0
                }

                // Larger of the configured header height and the visible header bar's height
                override fun getPageNumber(page: TemplatePage?): Int {
                    // Example: config height 131 with a visible 140-pixel header gives 140. A
                    // hidden header gives 131. No configured height (-1) with a hidden header
                    // gives 0.
                    if (getConfigSettings()?.isOverlay() ?: false
                        && mNavBarCoordinator?.isVisibleRequested ?: (false)) {
                        val configToolbarHeight = getConfigToolbarHeight(page, true)
                        val top = mHeaderNavBar?.visibility?.let { if (it == View.VISIBLE) mHeaderNavBar else null }?.height ?: 0
                        return if (configToolbarHeight < top) top else configToolbarHeight
                    }
                    return 0
                }

                override fun getPageIndex(page: TemplatePage?): Int? {
                    if (getConfigSettings()?.isOverlay() ?: false 
                        && mNavBarCoordinator?.isVisibleRequested ?: (false)) {
                        // Top padding from getTopPadding, logged on each call. Outside overlay
                        // mode or with bars hidden, it is 0.
                        return getTopPadding(page).also {
                            Log.d("PS_Jitter", "getTopPadding=$it") 
                        }
                    }
                    return 0
                }

                override fun getPageIndexOrNull(page: TemplatePage?): Int? {
                    // Bottom padding applies only in overlay mode, with bars requested visible and
                    // the page browser not open. A null isPageBrowserOpen counts as not open.
                    if (getConfigSettings()?.isOverlay() ?: false
                        && mNavBarCoordinator?.isVisibleRequested ?: (false)
                        && mNavBarCoordinator?.isPageBrowserOpen?.not() ?: (true)) {

                        // The advert check uses the original template name, while the footer
                        // lookup below reads page.templateName.
                        val template = page?.getOriginalTemplateName()
                        if (isAdvertTemplate(template)) {
                            val footerConfig = getFooterForTemplateName(page)
                            if (footerConfig == null || footerConfig.height == null) {
                                return 0
                            }
                            val height = footerConfig.height
                            if (height != null && height == 0) {
                                return 0
                            }
                        }

                        val configToolbarHeight = getConfigToolbarHeight(page, false) 
                        // Includes 0, so an explicit zero-height footer gives 0 instead of the
                        // bar's height. Only a missing height (-1) falls through to the measured
                        // footer.
                        if (configToolbarHeight > -1) {
                            return configToolbarHeight
                        }

                        // Height of the footer bar when it is visible, or 0. Each call is logged.
                        val bottom = (mFooterNavBar?.visibility?.let { if (it == View.VISIBLE) mFooterNavBar else null }?.height ?: 0)
                            .also { Log.d("PS_Jitter", "getBottomPadding=$it template=$template") }
                        
                        return bottom 
                    }
                    return 0
                }

                override fun getPagePosition(page: TemplatePage?): Int {
                    if (getConfigSettings()?.isOverlay() ?: false
                        && mNavBarCoordinator?.isVisibleRequested ?: (false)
                        && mNavBarCoordinator?.isPageBrowserOpen?.not() ?: (true)) {
                        // Larger of the scaled footer config height and the visible footer's
                        // height, under the same three conditions as above. Example: config -1
                        // with a visible 120-pixel footer gives 120.
                        val configToolbarHeight = getConfigToolbarHeight(page, false) 
                        val bottom = mFooterNavBar?.visibility?.let { if (it == View.VISIBLE) mFooterNavBar else null }?.height ?: 0
                        return if (configToolbarHeight < bottom) bottom else configToolbarHeight
                    }
                    return 0
                }

                override fun isLoaded(): Boolean {
                    // True only while a TTS view provider exists and is not paused.
                    return canReaderChangeSection()
                }

                override fun getPagePositionById(pageId: String?): Int {
                    // No reader, null groups or empty groups give -1. Otherwise the index comes
                    // from indexOfId, with -1 if that returns null.
                    return if (mReaderFragment != null
                        && (mReaderFragment?.pageGroups?.isNullOrEmpty() ?: (false)).not())
                        mReaderFragment?.pageGroups?.indexOfId(pageId) ?: -1

                    else -1 
                }

                override fun getPublishedEdition(editionGuid: String?): PublishedEdition? {
                    // First edition in the flattened set for this guid, looked up with a null
                    // first argument. An empty or missing set gives null.
                    sdkManager?.publishedEditionsManager?.getPublishedEditions(
                        null, editionGuid)?.getFlattenedList()?.let {
                        return it.firstOrNull() 
                    }
                    return null
                }

                override fun getSection(): TemplateSection? {
                    try {
                        // Section of the reader's current page, matched by exact name in the
                        // current edition. The cast throws if the edition is not a
                        // TemplateEdition, and the catch returns null.
                        if (!isBookmarksVisible) {
                            val page = mReaderFragment?.currentPage
                            if (page is TemplatePage) {
                                return (getCurrentEdition() as TemplateEdition).getTemplateSections().firstOrNull { section -> section.name.equals(page.section) }
                            }
                        } else {
                            mBookmarkReader?.getTemplatePage()?.let { page ->
                                val section = (getCurrentEdition() as TemplateEdition).getTemplateSections().firstOrNull {
                                    it.name.equals(page.section) }
                                if (section != null) {
                                    // In bookmarks a new section object is built. Its name is the
                                    // browser_mycontent_sectionTitle string with {{{sectionName}}}
                                    // replaced, and its colour comes from the page.
                                    return TemplateSection().also { templateSection ->
                                        templateSection.name = getString(StringResIds.browser_mycontent_sectionTitle).replace("{{{sectionName}}}", section.name)
                                        if (!TextUtils.isEmpty(page.getSectionColour())) {
                                            // Example: a page colour of "12, 34, 56" becomes
                                            // "rgb(12, 34, 56)". An empty colour gives "rgb(0, 0,
                                            // 0)".
                                            templateSection.colour = "rgb(" + page.getSectionColour() + ")"
                                        } else {
                                            templateSection.colour = "rgb(0, 0, 0)"
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
                    }
                    return null
                }

                override fun getEdition(editionId: String?): PageCollection? {
                    // The editionId argument is ignored; the current edition is returned.
                    return getCurrentEdition()
                }

                override fun getCurrentEditionGuid(): String? {
                    // The app's short name from the SDK config, or null when the config or its app
                    // section is missing.
                    mSdkConfig?.let { config ->
                        config.app?.let { app ->  
                            return app.shortName
                        }
                    }
                    return null
                }

                override fun getCurrentPageId(): String? {
                    try {
                        // The cached Base64 text is returned once it is non-empty, so the decode
                        // and compression happen once per activity.
                        if (!TextUtils.isEmpty(mImageGalleryIconBase64)) {
                            return mImageGalleryIconBase64
                        }
                        if (mImageGalleryIcon == null) {
                            mImageGalleryIcon = BitmapFactory.decodeResource(resources, DrawableResources.image_gallery_transparent)
                        }
                        val baos = ByteArrayOutputStream()
                        // JPEG at quality 100. If decoding gave null, nothing is written and the
                        // encoded result is empty, so the next call tries again.
                        mImageGalleryIcon?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        val b = baos.toByteArray()
                        // Base64.DEFAULT inserts line breaks in long output, and the cached text
                        // keeps them.
                        mImageGalleryIconBase64 = Base64.encodeToString(b, Base64.DEFAULT)
                        return mImageGalleryIconBase64
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
                        return null
                    }
                }

                override fun getEditionTitle(): String? {
                    try {
                        // Same lazy decode-and-encode cache as the image icon, using the video
                        // drawable and its own fields.
                        if (!TextUtils.isEmpty(mVideoGalleryIconBase64)) {
                            return mVideoGalleryIconBase64
                        }
                        if (mVideoGalleryIcon == null) {
                            mVideoGalleryIcon = BitmapFactory.decodeResource(resources, DrawableResources.video_transparent)
                        }
                        val baos = ByteArrayOutputStream()
                        mVideoGalleryIcon?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                        val b = baos.toByteArray()
                        mVideoGalleryIconBase64 = Base64.encodeToString(b, Base64.DEFAULT)
                        return mVideoGalleryIconBase64
                    } catch (e: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
                        return null
                    }
                }

                override fun performAction(action: Action) {
                    // The action's params go straight to showStandaloneFragment, so they need a
                    // CUSTOM_VIEW string.
                    showStandaloneFragment(action.params)
                }
            }

//After successful login
            loginListener = LoginListener()
//After successful registration
            registrationListener = RegistrationListener()
        } catch (throwable: Throwable) {
            // A failure anywhere in this setup leaves the fields after it unset, including both
            // security listeners.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,
            javaClass.getSimpleName(), throwable))
        }
    }

    override fun setupFooter() {
        // The parent builds the footer first; the code below adjusts the bar it created.
        super.setupFooter()
        try {
            if (mFooterNavBar is TemplateNavigationBar) {
                var templateNavBar = mFooterNavBar as TemplateNavigationBar
                (mFooterNavBar as TemplateNavigationBar).delegate = mContentDelegate
                templateNavBar.setLeftItemPadding(mSdkConfig?.footer?.leftItemPadding);
                templateNavBar.setRightItemPadding(mSdkConfig?.footer?.rightItemPadding);
            }
            var padding: Padding? = null
            mSdkConfig?.footer?.let {
                padding = it.padding
            }
            if (padding != null) {
                var toolbarView = mFooterNavBar?.getItemsContainer()
                toolbarView?.let {
                    // Each side takes its configured value as-is in pixels. A side left null keeps
                    // the container's current padding. Example: only left = 8 changes the left
                    // edge alone.
                    it.setPadding(
                        padding?.left?.let { it } ?: it.paddingLeft,
                        padding?.top?.let { it } ?: it.paddingTop,
                        padding?.right?.let { it } ?: it.paddingRight,
                        padding?.bottom?.let { it } ?: it.paddingBottom
                    )
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,
                    javaClass.getSimpleName(), t))
        }
    }

    internal inner class LoginListener : ISecurityCheckListener {
        override fun failed(e: ContentException?) {
            // Login failures are reported as they are, with nothing else changed.
            ReaderManager.reportError(e)
        }

        override fun success() {
            try {
                // Open menus and any open page browser are closed before the toolbar states are
                // updated.
                if (mMenuDrawer.isMenuOpen) {
                    mMenuDrawer.closeMenus()
                }
                if (reader.isPageBrowserVisible) {
                    hidePageBrowser("PageBrowser")
                }
                val mLoginAction = Action(ActionConfig().let {
                    it.name = Action.ActionName.ACCESS_CHECK_USER.configName
                    it
                })
                // Subscribed gives INACTIVE, logged in without a subscription gives ACTIVE, and
                // anything else gives DEFAULT. Example: a logged-in user without a subscription
                // gets ACTIVE on the access-check item.
                val loginState =
                    if (ReaderManagerHolder.getReaderManager().securityManager.hasSubscription())  ConfigItemState.ConfigItemStateType.INACTIVE
                    else if (ReaderManagerHolder.getReaderManager().securityManager.isLoggedIn()) ConfigItemState.ConfigItemStateType.ACTIVE
                    else ConfigItemState.ConfigItemStateType.DEFAULT
                // The register-account item is ACTIVE only for a registered user.
                val regState =
                    if (ReaderManagerHolder.getReaderManager().securityManager.isRegistered())  ConfigItemState.ConfigItemStateType.ACTIVE
                    else ConfigItemState.ConfigItemStateType.DEFAULT

                val mRegisterAction = Action(ActionConfig().let {
                    it.name = Action.ActionName.REGISTER_ACCOUNT.configName
                    it
                })
                val actions = ArrayList<Action>()
                val states = ArrayList<ConfigItemState.ConfigItemStateType>()
                actions.add(mLoginAction)
                states.add(loginState)
                actions.add(mRegisterAction)
                states.add(regState)
                // Both actions go in one call, each state at the same index as its action.
                onStateChanged(actions, states)
            } catch (throwable: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,
                javaClass.getSimpleName(), throwable))
            }
        }
    }

    internal inner class RegistrationListener : ISecurityCheckListener {
        override fun failed(e: ContentException?) {
            // A cancelled registration acts as a back press, and any other failure is reported.
            // Back runs before dismissWorking, so a popover still flagged as blocking is handled
            // by the blocking branch of onBackPressed.
            if (e?.error == ContentException.ErrorType2.CANCELLED) {
                this@TemplateReaderActivity.onBackPressed()
            } else {
                ReaderManager.reportError(e)
            }
            // Runs after either failure path, removing the working popover and re-enabling touch
            // dismissal.
            this@TemplateReaderActivity.dismissWorking()
        }

        override fun success() {
            try {
                // On success, menus and the page browser are closed before the working popover is
                // removed.
                if (this@TemplateReaderActivity.mMenuDrawer.isMenuOpen) {
                    this@TemplateReaderActivity.mMenuDrawer.closeMenus()
                }
                if (this@TemplateReaderActivity.reader.isPageBrowserVisible) {
                    this@TemplateReaderActivity.hidePageBrowser("PageBrowser")
                }
                this@TemplateReaderActivity.dismissWorking()
            } catch (throwable: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,
                RegistrationListener::class.java.getSimpleName(), throwable))
            }

        }
    }

    override fun setupFooterNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean, usesTabs: Boolean, loadNavBar: Boolean) {
        if (config is ToolbarConfig) {
            // Only a ToolbarConfig is cached. Any other config leaves the previous footer cache
            // unchanged before the parent applies it.
            mPreviousFooterConfig = config
        }
        super.setupFooterNavBar(config, hideWhileUpdating, usesTabs, loadNavBar)
    }

    override fun setupHeader(shouldUpdate: Boolean) {
        // The parent builds the header first; the code below styles the bar it created.
        super.setupHeader(shouldUpdate)
        try {
            if (mHeaderNavBar is TemplateNavigationBar) {
                (mHeaderNavBar as TemplateNavigationBar).delegate = mContentDelegate
            }
            val padding: Padding? = mSdkConfig?.header?.padding
            if (null != padding) {
                val container: View? = mHeaderNavBar?.itemsContainer
                if (null != container) {
                    // Same per-side padding rule as the footer: values are used as-is, and null
                    // sides keep the container's padding.
                    container.setPadding(
                            padding.left ?: container.paddingLeft,
                            padding.top ?: container.paddingTop,
                            padding.right ?: container.paddingRight,
                            padding.bottom ?: container.paddingBottom
                    )
                }
            }
            val keylineBottom: Keyline? = mSdkConfig?.header?.keylineBottom
            if (null != keylineBottom) {
                val keyline: View? = mHeaderNavBar?.keyline
                // The keyline colour is applied whenever a bottom keyline is configured, even
                // without a height.
                keyline?.setBackgroundColor(ColorParser.parseColor(keylineBottom.backgroundColor))
                val params: ViewGroup.LayoutParams? = mHeaderNavBar?.keyline?.layoutParams
                if (null != keylineBottom.height) {
                    val manager: SdkManager? = SdkHolder.sdkManager
                    val scale: Float = manager?.screenDensityScale ?: 1F
                    // Height is scaled by screen density and rounded. Example: height 1 at scale 3
                    // becomes 3 pixels.
                    params?.height = RoundUtils.round(scale * (keylineBottom.height ?: 0))
                    if (mHeaderNavBar?.keyline?.visibility == View.VISIBLE) {
                        // An already visible keyline keeps only the new height. A hidden one is
                        // shown through a posted call, after the height change.
                        return
                    }
                    mHeaderNavBar?.keyline?.post { showHeaderKeyline(this) }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun setupHeaderNavBar(config: IConfigNavigationBar?, hideWhileUpdating: Boolean, usesTabs: Boolean, loadNavBar: Boolean) {
        if (config is ToolbarConfig) {
            // Same caching rule as the footer.
            mPreviousHeaderConfig = config
        }
        super.setupHeaderNavBar(config, hideWhileUpdating, usesTabs, loadNavBar)
    }

    override fun setupMenu() {
        super.setupMenu()
        try {
            // Locked closed, so the user cannot swipe the drawer open. showSettings still opens it
            // with openMenus.
            mMenuDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            mMenuDrawer.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    try {
                        val readerContainer: View = mReaderContainer ?: return
                        // Moves the reader opposite to the drawer. Example: a 300-pixel drawer at
                        // offset 0.5 shifts the reader by -150 pixels.
                        readerContainer.translationX = drawerView.width * slideOffset * -1
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                    }
                }

                override fun onDrawerOpened(drawerView: View) {}
                override fun onDrawerClosed(drawerView: View) {}

                override fun onDrawerStateChanged(newState: Int) {}
            })
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    override fun setupViews() {
        super.setupViews()
        try {
            // Views are looked up after the parent's setup. The blocker's colour and click handler
            // are set before the posted restore runs.
            mReaderContainer = findViewById(ViewIds2.reader_container)
            mPopoverContainer = findViewById(ViewIds2.popoverContainer)
            mReaderTouchBlocker = findViewById(ViewIds2.reader_touchBlocker)
            updateTouchBlockerColour()
            mReaderTouchBlocker?.setOnClickListener { view -> onBlockerTouched(this, view) }
            // Deferred so restorePageBrowserState checks the page-browser container after this
            // setup pass.
            mReaderContainer?.post { restoreBrowserStateLater(this) }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun shouldLoadEdition(edition: IBrowsable?, pullout: TemplatePullout?, pnum: Int = -1, forceLoad: Boolean = false) {
        try {
            // Throws when the reader is not a TemplateReader; the catch reports it and nothing
            // loads.
            val reader: TemplateReader = mReaderFragment as TemplateReader
            //Check what we are currently viewing... if we are browsing... stop
            val pageCollection: TemplateEdition? = reader.pageCollection

            //Check if we are already showing this edition in reader
            if (null != pageCollection && edition?.id == pageCollection.id) {
                //We are already mid reading edition
                //Still ensure we don't have force reload flagged
                if (!forceLoad) {
                    //Check if we have a pullout first
                    if (null != pullout) {
                        // When the edition is already open and no force load is requested, the
                        // code only moves within it. Example: no pullout, pnum -1 and no pending
                        // article go to page 1.
                        var s: TemplateSection? = null

                        //Get the section by id
                        val sections = pageCollection.templateSections
                        if (sections != null) {
                            for (sec: TemplateSection in sections) {
                                // Sections are matched by guid against the pullout's section id.
                                // With no match, control falls to the final return and nothing
                                // loads.
                                if (sec.sectionGuid == pullout.sectionid) {
                                    s = sec
                                    break
                                }
                            }
                        }

                        //Check if we found section
                        if (null != s) {
                            //Jump to pullout section
                            jumpToSection(s)
                            return
                        }
                    } else if (null != edition) {
                        //If we have pageNum loaded for this... then jump..
                        if (pnum > -1) {
                            //Jump to page
                            mReaderFragment.goToPage(pnum)
                            return
                        } else if (!TextUtils.isEmpty(mPostLoadArticleId)) {
                            // A pending article id is looked up in the open edition. If it is not
                            // found, the method returns without loading, and the id stays pending.
                            val page: BaseReaderPage? =
                                    mReaderFragment.pageGroups.findPageById(mPostLoadArticleId)

                            if (ReaderUtils.isDebugMode()) {
                                Log.d("PS_NavBar", "postLoadArticle: id=" + mPostLoadArticleId + ", page=" + page?.id + ", pnum=" + page?.pageNum)
                            }

                            //Check if found
                            if (null != page) {
                                //Jump to page
                                mReaderFragment.goToPage(page.pageNum)
                                return
                            }
                        } else {
                            //return to page 1
                            mReaderFragment.goToPage(1)
                            return
                        }
                    }
                    // Reached when the pullout's section or the pending article page is not found.
                    // The open edition is left as it is.
                    return
                }
            }

            //Reset nav bar and footer bar actions
            resetToolbars()
            // A new, different or forced edition clears the toolbars, then copies the initial
            // content options so the shared defaults are not changed.
            val options: ContentOptions = ContentOptions(mInitialContentOptions)

            //Update our pull from section id for later processing
            if (null != pullout) {
                //Update post load page section
                reader.mPostLoadPageSectionId = pullout.sectionid
            } else if (!TextUtils.isEmpty(mPostLoadPageSectionId)) {
                //Update post load page section
                reader.mPostLoadPageSectionId = mPostLoadPageSectionId
            } else if (pnum > -1) {
                // Only one pending target is applied, in this order: the pullout section, the
                // stored section id, the page number (as maxAge), then the article id (as guid).
                // Example: forceUpdateEdition's page 0 becomes maxAge 0 when no section is
                // pending.
                options.maxAge = pnum
            } else if (null != mPostLoadArticleId && !mPostLoadArticleId!!.isEmpty()) {
                options.guid = mPostLoadArticleId
            }

            //Load selected edition
            loadContent(edition as ReaderEdition, options, mLoadListener)
        } catch (t: Throwable) {
            // A cast failure on an edition that is not a ReaderEdition is reported, and nothing
            // loads.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, PopupContainerActivity.TAG, t))
        }
    }

    override fun shouldOpenPageBrowserOnFirstLoad(edition: ReaderEdition): Boolean {
        // Template editions never open the page browser on first load, whatever the parent
        // decides.
        return super.shouldOpenPageBrowserOnFirstLoad(edition) && edition !is TemplateEdition
    }

    /**
     * Show the access expired page as a 1st class fragment
     **/
    open fun showAccessExpired(title: String? = null, description: String? = null) {
        try {
            val parms: HashMap<Action.ActionParam, Any?> = HashMap()
            parms[Action.ActionParam.CUSTOM_VIEW] = "accessExpired"
            // The title goes in VALUE and the description in POPUPS. showStandaloneFragment reads
            // POPUPS only when VALUE is present, so a description without a title is not shown.
            if (null != title) parms[Action.ActionParam.VALUE] = title
            if (null != description) parms[Action.ActionParam.POPUPS] = description
            showStandaloneFragment(parms)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun showBookmarks(id: String?) {
        try {
            // Any open browser is closed as "MyContent" before the bookmarks replace it.
            if (reader?.isPageBrowserVisible == true) {
                hidePageBrowser("MyContent")
            }
            // Set before the fragment is committed, so header and footer lookups switch to their
            // bookmark variants at once.
            isBookmarksVisible = true
            val manager: SdkManager? = SdkHolder.sdkManager
            // Actions stop reaching the main reader's delegate. The "bookmarksDismissed" branch of
            // handleActionFromDelegate re-enables it.
            manager?.readerManager?.actionManager?.disableObserver((mReaderFragment as? TemplateReader)?.actionDelegate)
            notifyViewShown("OPEN_BOOKMARK")
            mBookmarkReader = getBookmarkReader()
            val bookmarks: BookmarkReader? = mBookmarkReader
            if (null != bookmarks) {
                bookmarks.mDelegate = mContentDelegate
                val args: Bundle = Bundle()
                // The start page id is passed only when non-empty.
                if (!TextUtils.isEmpty(id)) args.putString("currentpageid", id)
                bookmarks.arguments = args
                // Added to the back stack under BookmarkReader's simple name, so back removes it.
                supportFragmentManager.beginTransaction().replace(getBookmarksTarget(), bookmarks).addToBackStack(
                        BookmarkReader::class.java.simpleName).commit()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun showCurrentPageAsStandalone(isUpdate: Boolean) {
        try {
            // Sends an OPEN_CUSTOM_VIEW action for "oldContent". When it comes back through
            // handleActionFromDelegate, showStandaloneFragment reads FLAG to decide which edition
            // guid the popover's selection force-updates.
            val action: Action = Action()
            action.name = Action.ActionName.OPEN_CUSTOM_VIEW
            SdkHolder.sdkManager?.readerManager?.actionManager?.addDefaultParams(action)
            action.addParam(Action.ActionParam.CUSTOM_VIEW, "oldContent")
            action.addParam(Action.ActionParam.PAGE_GUID, mReaderFragment?.currentPage?.id)
            action.addParam(Action.ActionParam.EDITION_GUID, this.currentEdition?.editionGuid)
            action.addParam(Action.ActionParam.FLAG, isUpdate)
            SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    open fun showEditionsBrowser(customViewName: String) {
        try {
            //Get browser fragment
            val fragment: EditionsBrowserFragment = editionBrowserFragment

            //Create and pass browser args
            val args: Bundle = Bundle()
            //We don't want the browser to auto load editions
            args.putBoolean("arg_manual_load", true)

            //Apply configuration
            fragment.setShowDividers(false)
            fragment.setShowTopTitle(false)
            fragment.setShowClose(resources.getBoolean(BoolIds.browser_editions_showClose))
            fragment.setShowTabStrip(false)
            fragment.setSkipButtonsEnabled(false)
            fragment.setApplyTopMargin(false)
            fragment.setApplyItemDecoration(false)
            // The open edition is handed over so the browser can mark it.
            fragment.setSavedEdition(mCurrentEdition)

            //Apply styling
            val manager: SdkManager? = SdkHolder.sdkManager
            // Styling comes from the SDK config and is null when any part of that path is missing.
            val style: StyleSettings? = manager?.configModel?.styling?.reader?.editionBrowser
            fragment.applyStyle(style)

            fragment.setHeadlineResize(false)
            val activity: TemplateReaderActivity = this

            //Register browser delegate
            fragment.setPendingAction(getEditionsForBrowser(Listeners.SimpleResult<List<IBrowsable>?> { list ->
                runOnUiThread { applyEditionsToBrowser(fragment, activity, list?.toMutableList()) }
            }))

            //Set fragment args
            fragment.arguments = args

            //Setup click handler listener for the fragment
            fragment.setClickHandler(object : EditionsBrowserFragment.EditionBrowserClickHandler {})

            //Show fragment with custom view specified
            runOnUiThread { showCustomViewOnBrowser(activity, customViewName, fragment) }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Show the error message screen within a 1st class fragment
     **/
    open fun showErrorMessage(title: String?, message: String?) {
        try {
            val parms: HashMap<Action.ActionParam, Any?> = HashMap()
            parms[Action.ActionParam.CUSTOM_VIEW] = "errorMessage"
            // The title goes to VALUE and the message to EXCEPTION. A null in either place falls
            // back to the working_pleaseWait string.
            parms[Action.ActionParam.VALUE] = title ?: getString(StringResIds.working_pleaseWait)
            parms[Action.ActionParam.EXCEPTION] = message ?: getString(StringResIds.working_pleaseWait)
            showStandaloneFragment(parms)

            //Track exception through crashlytics
            if (FirebaseApp.getApps(applicationContext).isNotEmpty()) {
                // Logged to Crashlytics only when a FirebaseApp exists.
                FirebaseCrashlytics.getInstance().log(javaClass.simpleName + ".showErrorMessage: " + message)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }

    /**
     * Show the helper screens within a 1st class fragment
     **/
    open fun showHelperScreensFragment(customViewName: String) {
        try {
            val manager: SdkManager? = SdkHolder.sdkManager
            val helperScreens: Collection<*>? = manager?.configModel?.app?.helperScreens
            // Nothing happens when the config lists no helper screens.
            if (null != helperScreens && !helperScreens.isEmpty()) {
                if (null != mMenuDrawer && mMenuDrawer.isMenuOpen) mMenuDrawer.closeMenus()
                notifyViewShown(customViewName)
                // Placed in the popover container with a back-stack entry, so back removes it.
                supportFragmentManager.beginTransaction().replace(ViewIds2.popoverContainer, FragmentHelperScreens()).addToBackStack(
                        FragmentHelperScreens::class.java.simpleName).commit()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
        }
    }
    //Custom Views

    open fun showMyContentBrowser(customViewName: String) {
        try {
            val myContentBrowserFragment = myContentBrowserFragment
            myContentBrowserFragment.setSavedEdition(mCurrentEdition)
            myContentBrowserFragment.setShowDividers(false)
            // Whether a close control appears depends on the bookmarks resource flag, not the
            // editions one.
            val showClose = resources.getBoolean(BoolIds.browser_bookmarks_showClose)
            myContentBrowserFragment.setShowClose(showClose)
            myContentBrowserFragment.setShowTopStrip(true)
            myContentBrowserFragment.setShowTopTitle(false)
            myContentBrowserFragment.setSkipButtonsEnabled(false)
            myContentBrowserFragment.setApplyTopMargin(false)
            myContentBrowserFragment.setApplyItemDecoration(false)
            myContentBrowserFragment.updateHeadlineResize(false)
            val sdkManager: SdkManager? = SdkHolder.sdkManager
            val bookmarkBrowserSettings: StyleSettings? =
                sdkManager?.configModel?.styling?.reader?.bookmarkBrowser
            // Uses the bookmark-browser styling from the SDK config.
            myContentBrowserFragment.applyStyleSettings(bookmarkBrowserSettings)
            notifyViewShown(customViewName)
            // Shown in the page-browser container through the same swap as the editions browser.
            toggleCustomView(myContentBrowserFragment, customViewName)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    open fun showSettings(customViewName: String) {
        try {
            notifyViewShown(customViewName)
            // Opens the drawer from code, which its locked-closed mode still allows.
            mMenuDrawer.openMenus()
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    //StandaloneFragment
    open fun showStandaloneFragment(params: HashMap<ActionParam, Any?>) {
        try {
            // Any open menu is closed before a popover goes up.
            if (mMenuDrawer?.isMenuOpen == true) {
                mMenuDrawer.closeMenus()
            }
            var editionId: String?
            var pageId: String?

            // If EditionGUID not provided, then attempt to get from Edition Object
            editionId = params[ActionParam.EDITION_GUID] as? String
            // An empty EDITION_GUID falls back to the id of a TemplateEdition passed in EDITION.
            if (TextUtils.isEmpty(editionId)) {
                editionId = (params[ActionParam.EDITION] as? TemplateEdition)?.id
            }

            // If PageGUID not provided, then attempt to get from Page Object
            pageId = params[ActionParam.PAGE_GUID] as? String
            if (TextUtils.isEmpty(pageId)) {
                // An empty PAGE_GUID falls back to PAGE. A PageSpread gives its primary page;
                // anything else is cast to TemplatePage, and a mismatched value throws, so nothing
                // is shown.
                pageId = when (val obj = params[ActionParam.PAGE]) {
                    is PageSpread -> obj.primaryPage as TemplatePage
                    else -> obj as TemplatePage?
                }.let { page ->
                    page?.id
                }
            }

            val args = Bundle()
            val fragment: BaseFragment?
            when (val customView = params[ActionParam.CUSTOM_VIEW] as String) {
                "workingDialog" -> {
                    // The working dialog blocks touches and disables tap-to-dismiss until
                    // dismissWorking. VALUE, when present, becomes its message.
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true
                    val workingFragment = FragmentWorking()
                    mWorkingFragment = workingFragment

                    // show custom message if provided
                    if (params.containsKey(ActionParam.VALUE)) {
                        args.putString(
                            "arg_content",
                            params[ActionParam.VALUE] as? String
                        )
                    }

                    fragment = workingFragment
                }

                "accessExpired" -> {
                    // Blocks the same way. POPUPS is read only when VALUE is present.
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true
                    val expiredFragment = FragmentAccessExpired()
                    mAccessExpiredFragment = expiredFragment

                    // show custom message if provided
                    if (params.containsKey(ActionParam.VALUE)) {
                        args.putString(
                            "arg_content",
                            params[ActionParam.VALUE] as? String
                        )

                        // show custom pop option if provided
                        args.putString("arg_popup", params[ActionParam.POPUPS] as? String)
                    }

                    fragment = expiredFragment
                }

                "errorMessage" -> {
                    // Blocks touches. The fragment is stored in mWorkingFragment, so its dismiss
                    // listener and dismissWorking remove it.
                    toggleTouchBlocker(View.VISIBLE)
                    mDisableTouchToDismissBlock = true
                    val errorFragment = FragmentErrorMessage()
                    errorFragment.dismissListener = object : IDismissListener {
                        override fun dismiss() {
                            dismissWorking()
                        }
                    }
                    mWorkingFragment = errorFragment
                    if (params.containsKey(ActionParam.VALUE)) {
                        args.putString(
                            "arg_content",
                            params[ActionParam.VALUE] as? String
                        )
                    }
                    if (params.containsKey(ActionParam.EXCEPTION)) {
                        args.putString(
                            "arg_error",
                            params[ActionParam.EXCEPTION] as? String
                        )
                    }
                    fragment = errorFragment
                }

                "webview" -> {
                    val webViewFragment = WebViewFragment()
                    // The cast throws when URI is not a String, so the web view is not shown.
                    // Touches are not blocked for this popover.
                    args.putString("url", params[ActionParam.URI] as String)
                    notifyViewShown(customView)
                    fragment = webViewFragment
                }

                "editionUpdate" -> {
                    // Blocks touches until the popover's onUpdateFinished clears the flag and
                    // presses back.
                    toggleTouchBlocker(View.VISIBLE)

                    mDisableTouchToDismissBlock = true
                    val editionUpdatedFragment = FragmentEditionUpdated()
                    var updatedReformat = false

                    if (!editionId.isNullOrEmpty()) {
                        args.putString("arg_edition_id", editionId)
                    }

                    editionUpdatedFragment.listener = object : IEditionUpdatedListener {
                        override fun onEditionUpdated(editionId: String?) {
                            // Each listener callback maps to one step: a finished update
                            // force-reloads the edition, a started update downloads it, and a
                            // status change reopens the current page as old content.
                            forceUpdateEdition(editionId)
                        }

                        override fun onUpdateStarted() {
                            downloadEdition()
                        }

                        override fun onUpdateStatusChanged(refreshEdition: Boolean) {
                            showCurrentPageAsStandalone(refreshEdition)
                        }

                        override fun onUpdateFinished() {
                            // Cleared before back, so onBackPressed takes its normal path and pops
                            // this popover rather than finishing the activity.
                            mDisableTouchToDismissBlock = false
                            onBackPressed()
                        }
                    }

                    if (params.containsKey(ActionParam.FLAG)) {
                        // A FLAG key holding null or a value that is not a Boolean throws here, so
                        // the popover is not shown.
                        updatedReformat = params[ActionParam.FLAG] as Boolean
                    }

                    editionUpdatedFragment.isUpdated = updatedReformat
                    fragment = editionUpdatedFragment
                }

                "oldContent" -> {
                    // A missing or non-Boolean FLAG counts as not expired. This branch sets the
                    // blocking flag but leaves the touch blocker as it is.
                    val expired = params[ActionParam.FLAG] as? Boolean ?: false
                    mDisableTouchToDismissBlock = true
                    val oldArticleContentFragment = FragmentOldArticle()
                    oldArticleContentFragment.mDelegate = mContentDelegate
                    mOldArticleContent = oldArticleContentFragment
                    val expiredChosen = expired
                    oldArticleContentFragment.listener = object : IOldContentListener {
                        override fun onEditionSelected(editionGuid: String?) {
                            try {
                                // unblock reader touches before closing the popover
                                val action: Action = Action(
                                    Action.ActionName.BLOCK_READER_TOUCH_DIALOG,
                                    TAG
                                )
                                action.addParam(ActionParam.FLAG, false)
                                // Cleared before back so onBackPressed pops this popover normally.
                                // Otherwise its blocking branch would remove the fragment and
                                // force-update the edition itself.
                                mDisableTouchToDismissBlock = false
                                SdkHolder.sdkManager
                                    ?.readerManager
                                    ?.actionManager
                                    ?.notify(action)
                                onBackPressed()
                                // An expired choice reloads the selected edition guid. Otherwise
                                // forceUpdateEdition gets null and takes the first published
                                // edition.
                                if (expiredChosen) {
                                    forceUpdateEdition(editionGuid)
                                } else {
                                    forceUpdateEdition(null)
                                }
                            } catch (e: Throwable) {
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.ErrorType2.EXCEPTION,
                                        javaClass.simpleName,
                                        e
                                    )
                                )
                            }
                        }
                    }
                    if (!editionId.isNullOrEmpty()) {
                        args.putString("arg_edition_id", editionId)
                    }
                    if (!pageId.isNullOrEmpty()) {
                        args.putString("arg_pageId", pageId)
                    }
                    notifyViewShown(customView)
                    fragment = oldArticleContentFragment
                }

                else -> {
                    // Any other view name, including "clickedImage", opens article media.
                    // PAGE_GUID must be a String and VALUE an Int, or the casts throw.
                    isArticleMediaVisible = true

                    fragment = getArticleMediaFragment()

                    args.putString("currentpageid", params[ActionParam.PAGE_GUID] as String)
                    args.putInt("currentpageindex", params[ActionParam.VALUE] as Int)
                }
            }

            // A null fragment shows nothing, even though isArticleMediaVisible may already be
            // true.
            fragment?.let { standaloneFragment ->
                standaloneFragment.arguments = args

                // The back-stack entry is named after the fragment's class simple name; the
                // MEDIA_VIEW branch of handleActionFromDelegate matches this name.
                supportFragmentManager.beginTransaction()
                    .replace(ViewIds.popoverContainer, standaloneFragment)
                    .addToBackStack(standaloneFragment.javaClass.simpleName)
                    .commit()
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    open fun showWorking(message: String? = null) {
        try {
            val params = HashMap<ActionParam, Any?>()
            params[ActionParam.CUSTOM_VIEW] = "workingDialog"
            // A null message shows the working_pleaseWait string.
            params[ActionParam.VALUE] = message ?: getString(StringResIds.working_pleaseWait)
            showStandaloneFragment(params)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    open fun toggleCustomView(pageBrowser: Fragment, customViewName: String) {
        // Targets the page-browser container.
        toggleCustomView(pageBrowser, pageBrowserContainerId, customViewName)
    }

    open fun toggleCustomView(
        pageBrowser: Fragment,
        targetId: Int,
        customViewName: String
    ) {
        try {
            val fm = supportFragmentManager

            // remove the fragment currently in the target container
            val fragment = fm.findFragmentById(targetId)
            var ft = fm.beginTransaction()
            if (fragment != null) {
                // The fragment already in the container is removed, and the top back-stack entry
                // is popped at once. Example: switching from the editions browser to My Content
                // leaves only the new browser's entry.
                ft.remove(fragment).commit()
                fm.popBackStackImmediate()
            }

            // A new transaction is needed because the previous one was already committed.
            ft = fm.beginTransaction()
            ft.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
                .replace(targetId, pageBrowser)
                .addToBackStack(null)
                .commit()

            val action = Action(
                Action.ActionName.PAGEBROWSER_VISBILITY_CHANGED,
                TAG
            )
            action.addParam(
                ActionParam.VISIBILITY,
                View.VISIBLE
            )
            // FLAG true makes handleActionFromDelegate show the touch blocker when it receives
            // this action, and VISIBILITY VISIBLE reports the browser as open.
            action.addParam(ActionParam.FLAG, true)
            action.addParam(
                ActionParam.EDITION_GUID,
                mContentDelegate?.getEdition()?.id
            )

            // add custom param: CUSTOM_VIEW
            action.addParam(ActionParam.CUSTOM_VIEW, customViewName)
            ReaderManagerHolder.getReaderManager()?.actionManager?.notify(action)
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

}
