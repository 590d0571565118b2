package com.sollario.timessdk.ui.activity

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
import com.sollario.reader_sdk.component.listener.Listeners
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.content.BaseIssue
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ContentExceptionType.EXCEPTION
import com.sollario.reader_sdk.component.`object`.content.ContentException.ContentExceptionType.INVALID_EDITION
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
import unnamed.stripHtml

open class TemplateReaderActivity : PopupContainerActivity() {

    // SDK Manager
    private var sdkManager: SdkManager? = null

    // Config
    private var mSdkConfig: ConfigModel? = null

    // Properties
    private var mPopoverContainer: View? = null
    private var mReaderContainer: View? = null
    /**
     * While true, taps on the blocker and closing the TTS UI are ignored, so a working or
     * access-expired overlay cannot be dismissed by the user.
     */
    private var mDisableTouchToDismissBlock: Boolean = false
    private var mWorkingFragment: FragmentWorking? = null
    private var mAccessExpiredFragment: FragmentAccessExpired? = null
    private var mOldArticleContent: FragmentOldArticle? = null

    // Toolbar config
    private var mPreviousHeaderConfig: ToolbarConfig? = null
    private var mPreviousFooterConfig: ToolbarConfig? = null

    // Overlays
    private var isArticleMediaVisible = false
    private var isBookmarksVisible = false

    // Gallery Icons
    private var mImageGalleryIcon: Bitmap? = null
    private var mVideoGalleryIcon: Bitmap? = null
    private var mImageGalleryIconBase64: String? = null
    private var mVideoGalleryIconBase64: String? = null

    // Component references
    private var mBookmarkReader: BookmarkReader? = null

    // Content delegate
    private var mContentDelegate: IContentDelegate? = null

    private var mPostLoadPageSectionId: String? = null
    private var mPostLoadArticleId: String? = null
    private var mPostLoadPageNum: Int = -1

    // Security listeners
    private var loginListener: ISecurityCheckListener? = null
    private var registrationListener: ISecurityCheckListener? = null

    companion object {

        @JvmStatic
        fun restoreBrowserStateLater(activity: TemplateReaderActivity) {
            with(activity) {
                restorePageBrowserState()
            }
        }

        @JvmStatic
        fun applyEditionsToBrowser(
            pageBrowser: EditionsBrowserFragment,
            activity: TemplateReaderActivity,
            editions: MutableList<PublishedEdition>?
        ) {
            with(activity) {
                try {
                    pageBrowser.setPages(editions)

                    // Missing page or edition guid falls back to index 0, so the browser always
                    // opens on its first edition; an empty list throws at the lookup below and is
                    // reported by the catch.
                    val currentPage = mReaderFragment?.getCurrentPage() as? TemplatePage
                    val currentPageIndex = pageBrowser.getPages()
                        .indexOfFirst { it.id == currentPage?.editionGuid }
                        .takeIf { it >= 0 } ?: 0

                    // Null when the selected page is not a PublishedEdition, which leaves the
                    // parent page unset.
                    val selectedEdition = pageBrowser.getPages()[currentPageIndex] as? PublishedEdition
                    pageBrowser.startPage = currentPageIndex

                    // The first pullout whose name equals the current page's section wins; with no
                    // match the browser keeps its default parent.
                    val targetPullout = selectedEdition?.pullouts?.firstOrNull {
                        (it as TemplatePullout?)?.name == currentPage?.section
                    } as TemplatePullout?

                    targetPullout?.let {
                        pageBrowser.setParentPageId(it.name)
                    }

                    // Loaded only after startPage and the parent id are set, so the first load
                    // already shows the current edition and section.
                    pageBrowser.loadContent()
                } catch (t: Throwable) {
                    reportError(ContentException(EXCEPTION, this::class.java.simpleName, t))
                }
            }
        }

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

        @JvmStatic
        fun fetchPublishedEditions(
            activity: TemplateReaderActivity,
            listener: Listeners.SimpleResult,
        ) {
            try {
                val eguid = activity.mCurrentEdition.publicationId;
                val pguid = activity.getString(R.string.applicationGuid)
                val aguid = activity.getString(R.string.accountGuid)

                // Online, the result comes later through the adapter; offline, the listener is
                // answered at once with the stored list, which is null when no manager is
                // available.
                if (NetworkUtils.isConnected(activity)) {
                    activity.getSdkManager()?.downloadPreviewEditions(
                        accountGuid = aguid,
                        applicationGuid = pguid,
                        publicationId = eguid,
                        listener = EditionsListenerAdapter(listener)
                    )
                } else {
                    listener.result(activity.getSdkManager()?.publishedEditionsManager?.getPublishedEditions(pguid)?.flattenedList)
                }
            } catch (e: Exception) {
                reportError(ContentException(EXCEPTION, activity::class.java.simpleName, e))
            }
        }

        @JvmStatic
        fun showHeaderKeyline(activity: TemplateReaderActivity) {
            activity.mHeaderNavBar?.keyline?.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onBlockerTouched(
            activity: TemplateReaderActivity, view: View
        ) {
            with(activity) {
                if (!getMDisableTouchToDismissBlock()) onBackPressed()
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

        var toggledButons = false
        buttons?.let {
            if (buttons.isNotEmpty()) {

                // Entries that are not ToolbarItem, and items with no custom states, are never
                // touched.
                it.filterIsInstance<ToolbarItem>().iterator().forEach { button ->
                    button.customStates?.let { states ->
                        if (states.isNotEmpty()) {
                            val optionalShowState =
                                button.customStates?.get("ShowWhenSectionArticleSelected")

                            // With an article set, items lacking the
                            // "ShowWhenSectionArticleSelected" state keep whatever state they had;
                            // only a null article resets them to DEFAULT.
                            if (articleClickedFromSectionIndex != null) {

                                if (optionalShowState != null) {
                                    button.currentCustomState = "ShowWhenSectionArticleSelected"
                                    toggledButons = true
                                }
                            } else {
                                button.currentState = ConfigItemState.ConfigItemStateType.DEFAULT
                            }
                        }
                    }
                }
            }
        }

        // True only when at least one item was switched to the section-article state.
        return toggledButons
    }

    // Only possible while a TTS view provider exists and is not paused
    override fun canReaderChangeSection(): Boolean {
        // Copied to a local so the null check smart-casts the mutable property.
        val ttsViewProvider = mTTSViewProvider
        return ttsViewProvider != null && !ttsViewProvider.isPaused
    }

    override fun closeTTSUI() {
        if (!getMDisableTouchToDismissBlock()) {
            super.closeTTSUI()
        }
    }

    override fun getArticleMediaFragment(): BaseFragment? {
        return FragmentArticleMedia()
    }

    override fun getBookmarkReader(): BookmarkReader {
        return BookmarkReader()
    }

    override fun getBookmarksTarget(): Int {
        return R.id.reader_fragment_inlayTarget
    }

    fun dismissAccessExpired() {
        try {
            // The blocker is hidden and the flag cleared even when no fragment is held, so touch
            // dismissal is restored either way.
            toggleTouchBlocker(View.GONE)
            setMDisableTouchToDismissBlock(false)
            getMAccessExpiredFragment()?.let {
                supportFragmentManager.beginTransaction().remove(it).commit()
            }
        } catch (exception: Throwable) {
            reportError(ContentException(EXCEPTION, this::class.java.simpleName, exception))
        }
    }

    fun dismissWorking() {
        try {
            toggleTouchBlocker(View.GONE)
            setMDisableTouchToDismissBlock(false)
            getMWorkingFragment()?.let {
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
            // Only in published-editions mode; an empty list throws at get(0) and is reported
            // through the catch.
            if (SdkHolder.sdkManager?.isUsingPublishedEditions == true) {
                loadEdition(
                    SdkHolder.sdkManager?.publishedEditionsManager?.getPublishedEditions(
                        editionGuid = mReaderFragment.pageCollection?.editionGuid
                    )?.flattenedList?.get(0), null
                )
            }
        } catch (t: Throwable) {
            reportError(ContentException(EXCEPTION, this::class.java.simpleName, t))
        }
    }

    override fun extractTTSDataFromTemplatePage(templatePage: TemplatePage): TtsArticleData? {
        return try {
            // Pages without an id are neither read from nor written to the cache.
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

            // Nothing is cached on this path, so a page without paragraphs is parsed again on each
            // call.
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
                // Markup is stripped and whitespace trimmed so blank headlines are left out of the
                // queue.
                val headline = headlineText.stripHtml().trim().toString()
                if (headline.isNotEmpty()) {
                    queue.add(headline)
                }
            }

            // Add author as next item
            val authorText = firstArticle?.author
            if (authorText != null) {
                val authorName = authorText.stripHtml().trim().toString()

                if (authorName.isNotEmpty()) {
                    // Add the author prefix if not already present
                    val authorPrefix = this.getString(R.string.tts_author_prefix_check);
                    // Locale.ROOT keeps the comparison free of locale case rules, such as the
                    // Turkish dotted i, so the prefix check behaves the same on every device.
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
                articleId = templatePage.getId(),
                queue = queue,
                articleTitle = firstArticle?.headline ?: "Article",
                articleImageUrl = firstArticle?.primaryContent?.url ?: templatePage.thumbnailUrl,
                moduleName = section,
                currentIndex = 0,
                source = section
            )

            // Cache it for later use
            ttsDataMap[pageId] = ttsData

            ttsData

        } catch (e: Exception) {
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
            if (manager != null && manager.isUsingPublishedEditions) {
                // A null or empty guid takes the first edition of the unfiltered list, which
                // throws if that list is empty; otherwise the edition is looked up by guid.
                val edition = if (TextUtils.isEmpty(editionGuid)) {
                    manager.publishedEditionsManager?.getPublishedEditions(
                        editionGuid = editionGuid
                    )?.flattenedList?.first()
                } else {
                    manager.publishedEditionsManager?.findPublishedEdition(
                        editionGuid ?: ""
                    )
                }

                // Without an edition the reader is left untouched and only INVALID_EDITION is
                // reported.
                if (edition == null) {
                    reportError(ContentException(INVALID_EDITION, this::class.java.simpleName))
                } else {
                    (manager.readerManager?.contentManager as? ContentManager)?.let {
                        // Contents are cleared and the working overlay shown before the request;
                        // both callbacks below dismiss that overlay.
                        mReaderFragment.resetContents()

                        showWorking()

                        it.getEditionListWithFilter(
                            listOf(edition.id),
                            object : IContentManager.IContentListListener {
                                override fun deliverContent(editions: List<BaseIssue>?) {
                                    try {
                                        dismissWorking()
                                        // Loads the edition found above; the delivered list is not
                                        // used.
                                        shouldLoadEdition(
                                            edition, null, 0, true
                                        )
                                    } catch (t: Throwable) {
                                        // Inside this listener object, this is the listener, so
                                        // its class name is the one reported.
                                        reportError(
                                            ContentException(
                                                EXCEPTION, this::class.java.simpleName, t
                                            )
                                        )
                                    }
                                }

                                override fun failed(contentException: ContentException?) {
                                    // A failure is only printed, not reported, and the reader
                                    // stays cleared.
                                    contentException?.printStackTrace()
                                    dismissWorking()
                                }
                            },
                            ContentOptions().apply {
                                // Template display type with offline content allowed, so cached
                                // editions can still be delivered without a connection.
                                displayType = "template"
                                allowOffline = true
                            })
                    }
                }
            }
        } catch (t: Throwable) {
            reportError(ContentException(EXCEPTION, this::class.java.simpleName, t))
        }
    }
}
