package com.sollario.timessdk.ui.activity

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.activity.popups.PopupContainerActivity
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult
import com.sollario.reader_sdk.component.menu.MenuPresenter
import com.sollario.reader_sdk.component.`object`.config.IConfigMenu
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.ui.fragment.reader.bookmark.BookmarkReader
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.EditionsBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.contentbrowser.MyContentBrowserFragment
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentAccessExpired
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentOldArticle
import com.sollario.timessdk.ui.fragment.reader.popover.FragmentWorking
import com.sollario.timessdk.util.IContentDelegate
import unnamed.ActionStateManager
import unnamed.FontAdjusterMenu
import unnamed.LayoutIds6
import unnamed.LogUtils
import unnamed.SdkHolder
import unnamed.TtsArticleData

/**
 * Template reader activity that displays template pages
 */
open class TemplateReaderActivity : PopupContainerActivity() {
    open var mReaderContainer: View? = null
    private var isBookmarksVisible = false

    open var registrationListener: ISecurityCheckListener? = null

    open var loginListener: ISecurityCheckListener? = null

    /**
     * Header/Footer config persistance
     */
    open var mPreviousHeaderConfig: ToolbarConfig? = null
    open var mPreviousFooterConfig: ToolbarConfig? = null
    open var mSdkConfig: ConfigModel? = null

    /**
     * Access reference for use/interactions with SDK manager
     */
    open var sdkManager: SdkManager? = null

    open var mAccessExpiredFragment: FragmentAccessExpired? = null
    open var mContentDelegate: IContentDelegate? = null
    open var mDisableTouchToDismissBlock = false
    open var mImageGalleryIcon: Bitmap? = null
    open var mImageGalleryIconBase64: String? = null
    open var mOldArticleContent: FragmentOldArticle? = null
    open var mVideoGalleryIcon: Bitmap? = null
    open var mVideoGalleryIconBase64: String? = null
    open var mWorkingFragment: FragmentWorking? = null

    /**
     * Returns layout depending on the overlay mode
     */
    override val layout: Int
        get() {
            val settings = configSettings
            val overlayMode = settings == null || settings.overlayMode
            if (LogUtils.isDebugEnabled()) {
                Log.d("PS_NavBar", "getLayout: overlayMode=$overlayMode")
            }
            return if (overlayMode) {
                LayoutIds6.activity_templatereader_overlay
            } else {
                LayoutIds6.activity_templatereader
            }
        }

    override fun getConfigNavBar(isHeader: Boolean): IConfigNavigationBar? {
        val page = if (!isBookmarksVisible()) {
            mReaderFragment?.currentPage as? TemplatePage
        } else {
            mBookmarkReader?.currentTemplatePage
        }

        return if (isHeader) {
            getHeaderForTemplateName(page?.templateName)
        } else {
            // The footer lookup takes the reader fragment's page even while bookmarks are visible,
            // and the footer method still picks its bookmark variant from isBookmarksVisible().
            getFooterForTemplateName(mReaderFragment?.currentPage as? TemplatePage)
        }
    }

    /**
     * Returns the toolbar height in pixels for the page's template, 0 if the configured height is 0,
     * or -1 if there is no configured height
     */
    fun getConfigToolbarHeight(templatePage: TemplatePage?, isHeader: Boolean): Int {
        // Any failure, a null or empty template name, or a missing toolbar height all fall through
        // to the -1 return.
        try {
            val templateName = templatePage?.templateName
            if (!TextUtils.isEmpty(templateName)) {
                val toolbarConfig = if (isHeader) {
                    getHeaderForTemplateName(templateName)
                } else {
                    getFooterForTemplateName(templatePage)
                }
                val height = toolbarConfig?.height
                if (height != null) {
                    if (height == 0) {
                        return 0
                    }
                    // The configured height is scaled by the screen density, using 1.0 when no SDK
                    // manager is available. For example, 56 at a scale of 2.5 gives 140, and
                    // toInt() truncates any fraction.
                    val manager = SdkHolder.getSdkManager()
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
        return when (templateName) {
            "contents", "templateContents", "templateSection" -> if (!isBookmarksVisible()) {
                sdkManager?.configModel?.footer?.page
            } else {
                sdkManager?.configModel?.footer?.bookmarkPage
            }
            "templateArticle", "page_pdf", "templateMultiArticles" -> if (!isBookmarksVisible()) {
                // when user on a puzzle page and tapped into an article, we should use a puzzle nav bar
                if (page!!.sectionName.equals("puzzles", true)) {
                    // The "puzzles" section match ignores case. When no puzzle article footer is
                    // configured, the normal article footer is used.
                    sdkManager?.configModel?.footer?.puzzleArticle ?: sdkManager?.configModel?.footer?.article
                } else {
                    sdkManager?.configModel?.footer?.article
                }
            } else {
                sdkManager?.configModel?.footer?.bookmarkArticle
            }
            "webview", "replica_pdf_page" -> if (!isBookmarksVisible()) {
                sdkManager?.configModel?.footer?.pdf
            } else {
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
        // Unlike the footer, an unknown or null template name yields no header at all.
        return when (templateName) {
            "contents", "templateContents", "templateSection" -> if (!isBookmarksVisible()) {
                sdkManager?.configModel?.header?.page
            } else {
                sdkManager?.configModel?.header?.bookmarkPage
            }
            "templateArticle", "page_pdf", "templateMultiArticles" -> if (!isBookmarksVisible()) {
                sdkManager?.configModel?.header?.article
            }else {
                sdkManager?.configModel?.header?.bookmarkArticle
            }
            "webview", "replica_pdf_page" -> if (!isBookmarksVisible()) {
                sdkManager?.configModel?.header?.pdf
            } else {
                sdkManager?.configModel?.header?.bookmarkReplica
            }
            "advert", "advert_html", "pdf", "jpeg", "advert_pdf" ->
                sdkManager?.configModel?.header?.advert
            else -> null
        }
    }

    /**
     * Bookmark reader instance
     */
    open var mBookmarkReader: BookmarkReader? = null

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
    open var mPostLoadPageNum = -1

    override fun getConfigHeaderNavBar(): IConfigNavigationBar? {
        // Any throwable during the lookup is reported and replaced with the parent's header, so a
        // bad config cannot break the toolbar.
        return try {
            getConfigNavBar(true)
        } catch (throwable: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    throwable
                )
            )
            // Returns the parent's header as the fallback after the error is reported.
            super.getConfigHeaderNavBar()
        }
    }

    override fun getConfigFooterNavBar(): IConfigNavigationBar? {
        return try {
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
        return if (sdkManager == null) {
            super.getConfigMenu()
        } else sdkManager!!.transformSettingsMenu(if (mSdkConfig == null) null else mSdkConfig!!.settings) ?: super.getConfigMenu()
    }

    /**
     * Container holding popovers
     */
    open var mPopoverContainer: View? = null

    /**
     * @see PopupContainerActivity.getMenuDrawerHelper
     */
    override fun getMenuDrawerHelper(
        menuConfig: IConfigMenu?,
        editionState: ActionStateManager?
    ): MenuPresenter? {
        // A new FontAdjusterMenu is built on every call, whatever the parent would supply.
        return FontAdjusterMenu(menuConfig, editionState)
    }

    override fun getCurrentPage(): BaseReaderPage? {
        // The bookmark page is preferred only when bookmarks are visible and it is non-null.
        // Otherwise the parent's page is used.
        if (isBookmarksVisible()) {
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
                val paymentExtras =
                    HashMap<String, String>()
                // EDITION_GUID is always written, while PUBLICATION_GUID is left out when it is
                // null.
                paymentExtras["EDITION_GUID"] = (mCurrentEdition.editionGuid)
                val publicationGuid: String? = mCurrentEdition.publicationGuid
                if (publicationGuid != null) {
                    paymentExtras["PUBLICATION_GUID"] = (publicationGuid)
                }
                return paymentExtras
            } catch (throwable: Throwable) {
                // Any failure while building the map is reported, and callers then receive null
                // instead of a partial map.
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName,
                        throwable
                    )
                )
            }
            return null
        }

    /**
     * Reads the narration data from the current template page, if any
     */
    override fun getTTsData(): TtsArticleData? {
        try {
            // Only template pages go through the template extraction. Any other page type, or no
            // page, defers to the parent.
            val page = getCurrentPage() as? TemplatePage
            if (page != null) {
                return extractTTSDataFromTemplatePage(page)
            }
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
        // Reached only after an exception has been reported, so callers get no narration data.
        return  null
    }

    /**
     * Joins the non-empty descriptions of the page's articles for narration
     */
    open fun getTemplatePageHTMLContent(templatePage: TemplatePage): String? {
        try {
            // A null or empty article list skips the whole block and returns null.
            if (templatePage.fullArticles != null && templatePage.fullArticles.isNotEmpty()) {
                val articleContent: MutableList<String> = ArrayList()
                val templateArticlesTemp = templatePage.fullArticles as List<TemplateArticle?>
                for (article: TemplateArticle? in templateArticlesTemp) {
                    // Null articles and null descriptions are skipped.
                    article?.description?.let { articleContent.add(it) }
                }

                // Empty descriptions are dropped before joining, and only the joined result is
                // trimmed. For example, "A", "", null and "B" give "A\nB".
                val content : String = (articleContent.filter {
                    it.isNotEmpty()
                }).joinToString("\n").trim()

                // A result that is blank after trimming is reported as no content.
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
        // Advert templates without a configured header height, or with a height of 0, get no top
        // padding.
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
        // This is the density-scaled header height. The -1 for "not configured" and a 0 height
        // both end up as 0 padding.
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
    open fun getEditionsForBrowser(listener: SimpleResult): Runnable {
        // The fetch only starts when the returned Runnable is run, so the caller chooses the
        // thread and the timing.
        return Runnable { fetchPublishedEditions(this, listener) }
    }
}
