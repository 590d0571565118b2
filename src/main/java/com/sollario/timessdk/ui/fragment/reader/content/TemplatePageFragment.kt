/*
 * Renders a template-driven reader page. It takes the page's template HTML, fills its {{{...}}}
 * placeholders with edition and article data, and passes the finished HTML to a child
 * TemplateWebViewFragment. Control runs bindPopupContent, loadArticles, scheduleRefresh,
 * pendingRunnable and startTemplateLoad, which ends in renderGenerated for single-column pages or
 * in populateArticleJson, downloadArticleImage and completeTemplate for multi-column ones; the
 * generation listener then calls showTemplateWebView. Every stage rewrites the shared renderedHtml
 * string in place, and pendingImageCount decides when a template counts as complete. Printing,
 * error visuals, orientation rebuilds and embed cleanup are handled alongside.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import com.sollario.configlib.model.ApplicationAdvert
import com.sollario.configlib.util.TemplateConsts
import com.sollario.downloads.components.BaseError
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.LoadingCallback
import com.sollario.reader_sdk.component.listener.TemplateGenerationListener
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.component.`object`.content.SimpleContent
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticleStub
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.reader_sdk.component.threading.ThreadManager
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.timessdk.ui.component.print.HighResImageDownloader
import com.sollario.timessdk.util.IContentDelegate

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.ArgumentStore
import unnamed.ColorParser
import unnamed.DebugFlags
import unnamed.DisplayUtils
import unnamed.DrawableIds4
import unnamed.ImagePrintAdapter
import unnamed.LocalizedStrings
import unnamed.NetworkUtils
import unnamed.MediaEmbeddingManager
import unnamed.ReaderErrorCard
import unnamed.ReaderUtils
import unnamed.SdkHolder
import unnamed.StringHelpers
import unnamed.StringResIds
import unnamed.TemplatePageErrorViewHolder
import unnamed.ViewIds2
import unnamed.WebPrintHelper

/**
 * Builds on PopupPageFragment, whose members webViewFragment, mHandler, mRootView,
 * webViewContainer, content and the progress helpers are used throughout. Most methods here wrap
 * their body in a catch of Throwable and send the failure to ReaderManager.reportError. A template
 * or callback failure is therefore reported, not thrown out of a lifecycle method. Debug-only
 * stack traces mark the early exits when the fragment is not added or data is missing.
 */
open class TemplatePageFragment : PopupPageFragment() {

    /**
     * Set when the web view fragment is discarded on an orientation change, or when
     * resetWebViewState runs before a TemplateWebViewFragment exists. showTemplateWebView consumes
     * it by calling scheduleScrollScript on the fragment and clearing it. If it were cleared
     * elsewhere, the rebuilt web view would not get the scroll script.
     */
    open var isWebViewPending: Boolean = false

    /**
     * Supplies edition lookup, page position and section for this page. Every use is a safe call,
     * so a null delegate gives a null edition, a null PAGE_INDEX and falls back to the article's
     * own section name. onDestroy clears it.
     */
    open var mDelegate: IContentDelegate? = null

    /**
     * Set at the very start of onCreate. It is read only to log elapsed milliseconds at each load
     * stage.
     */
    open var startTime: Long = 0

    /**
     * The page being shown, assigned in bindPopupContent. Nearly every later stage reads it, so
     * until it is set those stages either skip their work or fall back to defaults. onDestroy
     * clears it.
     */
    open var templatePage: TemplatePage? = null

    /**
     * Full article objects for the template, filled by loadArticles either from the page's
     * fullArticles or from a content-manager fetch. startTemplateLoad and populateArticleJson use
     * list position as the article number, so the list order decides which article fills which
     * numbered placeholder.
     */
    open var articles: List<TemplateArticle>? = null

    /**
     * Derived in startTemplateLoad. It is true only on non-tablet devices whose template text
     * contains "multiColumn". It selects populateArticleJson over renderGenerated and is forwarded
     * to the web view arguments and to printing.
     */
    open var isMultiColumn: Boolean = false
    /**
     * For single-column templates startTemplateLoad always sets this to true. For multi-column
     * ones it is true only if the template contains "isScrolling". loadPageContent also forces it
     * on for plain webview pages. It decides which headline is preferred and whether
     * renderGenerated adds the overflow:visible style.
     */
    open var isScrolling: Boolean = false
    /**
     * Records whether the template contains "bylineImageTemplate". It is recomputed on each
     * generation pass.
     */
    open var hasBylineImage: Boolean = false
    /**
     * Number of image loads not yet finished. Each started download adds one; each delivery,
     * failure or loadTemplateImage call removes one. completeTemplate runs only when the count
     * returns to zero, and renderGenerated notifies its listener only at zero. startTemplateLoad
     * resets it to 0 at the start of each pass.
     */
    open var pendingImageCount: Int = 0
    /**
     * Working copy of the template HTML. Each stage replaces placeholders in it, so the stages
     * must run in order. pendingRunnable reloads it from the page bytes on every run, which
     * discards all earlier replacements. onDestroy clears it.
     */
    open var renderedHtml: String? = null
    /**
     * Guards doPrint against overlapping jobs. Every exit of a print attempt must set it back to
     * false, or later print requests are silently ignored. That includes the completion callbacks,
     * the error handlers, handleError and onDestroy.
     */
    open var isPrinting: Boolean = false
    /**
     * Fetched from SdkHolder in doPostOnCreate and nulled in onDestroy. It serves content, images,
     * actions, sharing, courier and dark-mode checks. Because every use is a safe call, a callback
     * that arrives after teardown does nothing.
     */
    open var readerManager: IReaderManager? = null
    /**
     * Reset to 0 in setupViews and on an orientation change, before the layout is rebuilt. It is
     * passed to renderGenerated together with frameHeight.
     */
    open var frameWidth: Int = 0
    open var frameHeight: Int = 0

    /** False means: don't download images */
    open val isImagesEnabled = true

    /**
     * Written into the {{fontsize}} placeholder. TemplateConsts.TemplateTextSize.sizeToName also
     * maps it to the name used for {{fontsizename}}.
     */
    open var fontScale: Float = 1.05f

    /**
     * Starts one generation pass. It decodes the page's byte content as UTF-8 into renderedHtml,
     * rewires the read() click handler, runs injectTextSizeScript, resolves the edition and calls
     * startTemplateLoad with a listener. scheduleRefresh re-posts it, for example after an
     * orientation change. Because it re-reads templatePage.pageContent on each run, every pass
     * starts from the untouched template.
     */
    open var pendingRunnable: Runnable = Runnable {
        try {
            if (isAdded) {
                Log.d("Robin", "${startTime} Time to loadTemplate: ${(System.currentTimeMillis() - startTime)}")
                val pageContent = templatePage?.pageContent

                // Only ByteArray content is treated as a template. Any other content, or a null
                // page, ends the run without generating anything.
                if (pageContent != null && pageContent.content is ByteArray) {
                    renderedHtml = String(pageContent.content as ByteArray, Charsets.UTF_8)
                    // Rewrites every onclick="read()" into a window.location assignment. The read
                    // action then reaches the app as a page navigation instead of a call to a page
                    // script function. Templates without that exact attribute text are left as
                    // they are.
                    if (renderedHtml != null && renderedHtml?.contains("onclick=\"read()\"") == true) {
                        renderedHtml = renderedHtml?.replace("onclick=\"read()\"", "onclick=\"window.location = 'infinity://TEXTTOSPEECH'\"")
                    }

                    // The text-size script is injected before any placeholder replacement. Later
                    // steps therefore work on HTML that already contains it.
                    this.renderedHtml = injectTextSizeScript(renderedHtml)
                    var edition: TemplateEdition? = null
                    // An edition stored under "arg_edition" in ArgumentStore takes priority. The
                    // delegate lookup by the page's editionGuid is only the fallback. A null
                    // edition does not stop generation: the edition name, date and AMPM
                    // placeholders then become empty strings.
                    val storedEdition = ArgumentStore.getInstance().get("arg_edition")

                    if (storedEdition is TemplateEdition) {
                        edition = storedEdition
                    } else {
                        val collection = mDelegate?.getEdition(templatePage?.editionGuid)
                        if (collection is TemplateEdition) {
                            edition = collection
                        }
                        if (edition == null) {
                            if (DebugFlags.isDebug) {
                                Exception("NoTemplateEdition").printStackTrace()
                            }
                        }
                    }
                    // The listener runs when generation finishes and passes the page and finished
                    // HTML to showTemplateWebView. A failure while showing is reported here, so it
                    // never reaches the code that called templateGenerated.
                    startTemplateLoad(edition, TemplateGenerationListener { page: TemplatePage, renderedContent: String ->
                        try {
                            showTemplateWebView(page, renderedContent)
                        } catch (t: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                        }
                    })
                }
            } else {
                if (DebugFlags.isDebug) {
                    Exception("NotAdded()").printStackTrace()
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    open var images: JSONArray = JSONArray()

    open val imageGalleryScript: String?
        get() = ""

    open val videoScript: String?
        get() = ""

    /**
     * Fixed id "template". It is used as the key for the low-res image check and is passed as
     * arg_edition_id to the web view.
     */
    override fun getEditionId(): String {
        return "template"
    }

    //==============================================================================================
    //  Public methods
    //==============================================================================================
    override fun createErrorController(root: ViewGroup?, onRefreshListener: View.OnClickListener?, onDismissListener: View.OnClickListener?): ReaderErrorCard {
        // Supplies the template-specific error card. handleFailure later calls its showError when
        // the controller is of this type.
        return TemplatePageErrorViewHolder(root, onRefreshListener, onDismissListener)
    }


    /**
     * Adds an event name chosen by page level: "article" gives feedEdition.articleView, "section"
     * gives feedEdition.sectionView, and any other or null level gives an empty name. The
     * application guid is added only when the delegate returns a TemplateEdition for the page's
     * editionGuid.
     */
    override fun buildPageViewedAction(): Action {
        val action = super.buildPageViewedAction()

        val pageLevel = templatePage?.level
        var eventName = ""

        when (pageLevel) {
            "article" -> eventName = "feedEdition.articleView"
            "section" -> eventName = "feedEdition.sectionView"
        }

        action.addParam(Action.ActionParam.EVENT_NAME, eventName)

        val edition = mDelegate?.getEdition(templatePage?.editionGuid)

        if (edition is TemplateEdition) {
            action.addParam(Action.ActionParam.APPLICATION_GUID, edition.applicationGuid)
        }

        return action

    }

    /**
     * Puzzle sections (section "Puzzles", ignoring case) show a refresh icon for connection and
     * invalid-URL errors. Every other case falls back to the base drawable, including a missing
     * context and any thrown exception.
     */
    override fun getErrorDrawable(error: BaseError?): Drawable? {
        try {
            val context = context
            if (context != null) {
                // content is cast to PageSpread. If it holds another type the cast throws, the
                // failure is reported and the base drawable is used.
                val spread = content as PageSpread?
                val page = spread?.primaryPage

                if (page is TemplatePage) {
                    if ((error === ContentException.ErrorType2.CONNECTION_ERROR || error === ContentException.ErrorType2.INVALID_URL) && "Puzzles".equals(page.section, ignoreCase = true))
                        return ContextCompat.getDrawable(context, DrawableIds4.ic_refresh)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, t))
        }

        return super.getErrorDrawable(error)

    }

    /**
     * An article tapped in the template page; the base opens its comments.
     */
    open fun onArticleClicked(value: String?, currentPage: Int?) {
        openComments(value, currentPage)
    }

    /**
     * Turns a 1-based article number from the web view into an ARTICLE_SELECTED action. Example:
     * articleId "3" with five page articles gives index 2. The action then carries that stub's
     * articleGuid, the edition guid, this page's position from the delegate, and 2 as VALUE. Empty
     * ids, non-digit ids and pages without articles do nothing.
     */
    open fun openComments(articleId: String?, currentPage: Int?) {
        try {
            if (!TextUtils.isEmpty(articleId)) {
                val articles = templatePage?.articles
                if (articles != null) {
                    val articleCount = articles.size

                    // Non-digit ids are rejected here. The parse below can therefore only fail on
                    // digit strings too long for an Int, and those fall back to index 0.
                    if (articleCount > 0 && TextUtils.isDigitsOnly(articleId)) {

                        val id = if (articleId != null) {
                            try {
                                Integer.parseInt(articleId) - 1
                            } catch (ignore: NumberFormatException) {
                                0
                            }
                        } else {
                            -1
                        }


                        // Rejects "0", which becomes index -1, and any number larger than the
                        // article count.
                        if (id in 0..(articleCount - 1) ){
                            // Assumes the page's article entries are TemplateArticleStub. Any
                            // other type throws, and the outer catch reports it.
                            val article = articles[id] as TemplateArticleStub
                            val action = Action(Action.ActionName.ARTICLE_SELECTED, TAG)
                            action.addParam(Action.ActionParam.PAGE_GUID, article.articleGuid)
                            val templatePage = templatePage
                            if (templatePage != null) {
                                action.addParam(Action.ActionParam.EDITION_GUID, templatePage.editionGuid)
                            }
                            // PAGE_INDEX is the position the delegate reports for this page id, or
                            // null when there is no delegate.
                            action.addParam(Action.ActionParam.PAGE_INDEX, mDelegate?.getPagePositionById(this.templatePage?.id))
                            action.addParam(Action.ActionParam.VALUE, id)
                            val actionManager = readerManager?.actionManager
                            actionManager?.notify(action)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }

    /**
     * Used by the print paths. It clears isPrinting before reporting so a failed print does not
     * block later print requests.
     */
    open fun handleError(t: Throwable) {
        isPrinting = false
        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
    }

    /**
     * Entry point for a page spread. A template page with byte content and an article list starts
     * loadArticles. A page with contentType "webview" goes straight to showTemplateWebView, with
     * its URL in place of rendered HTML. Both return early. Every other case falls through to the
     * base binding: not usable, no articles, other content, or an exception.
     */
    override fun bindPopupContent(content: PageSpread) {
        try {
            Log.d("Robin", "$startTime Time to loadWebView: ${System.currentTimeMillis() - startTime}")
            if (usable()) {
                val page = content.primaryPage
                if (page is TemplatePage) {
                    this.templatePage = page
                    if (page.pageContent is ByteContent) {
                        if (page.articles != null) {
                            loadArticles()
                            return
                        } else if (DebugFlags.isDebug)
                            Exception("NoArticles()").printStackTrace()
                    } else if (page.contentType == "webview") {
                        val htmlContent = page.url
                        showTemplateWebView(page, htmlContent)
                        return
                    } else if (DebugFlags.isDebug)
                        Exception("PageContentNotBytes()").printStackTrace()
                } else if (DebugFlags.isDebug)
                    Exception("NoWebViewInLoadWebView()").printStackTrace()
            } else if (DebugFlags.isDebug)
                Exception("NotAdded()").printStackTrace()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

        super.bindPopupContent(content)
    }

    /**
     * Webview pages skip the content manager. isScrolling is forced on and the page is bound
     * directly as a single-page spread, so contentListener is never called for them. All other
     * pages use the base loading.
     */
    override fun loadPageContent(page: BaseReaderPage, contentListener: IContentManager.IContentListener<*>) {
        Log.d("Robin", "$startTime Time to loadPageContent: ${System.currentTimeMillis() - startTime}")
        if (page.contentType == "webview") {
            isScrolling = true
            bindPopupContent(PageSpread(page))
            return
        }
        super.loadPageContent(page, contentListener)
    }

    /**
     * readerManager is taken from SdkHolder only after the base setup. Until then, calls that go
     * through readerManager are no-ops.
     */
    override fun doPostOnCreate(isInitialized: Boolean) {
        super.doPostOnCreate(isInitialized)
        readerManager = SdkHolder.sdkManager?.readerManager
    }

    /**
     * Gets full article objects and then schedules generation. If the page already carries
     * fullArticles, those are used at once. Otherwise the stub guids are fetched in one list
     * request and the delivered list becomes articles. A null delivery or a failed fetch is only
     * reported, and no template is generated for the page.
     */
    open fun loadArticles() {
        try {
            if (isAdded) {
                if (templatePage != null) {
                    Log.d("Robin", "[${templatePage?.section}]$startTime Time to loadArticles: ${System.currentTimeMillis() - startTime}")
                    // Use the page's already loaded articles when present
                    if (templatePage?.fullArticles != null) {
                        articles = templatePage?.fullArticles
                        scheduleRefresh()
                    } else {
                        // Otherwise fetch them through the content manager
                        val articleGuids = ArrayList<String>()
                        templatePage?.articles?.forEach { article ->
                            articleGuids.add(article.articleGuid)
                        }

                        articleGuids.trimToSize()


                        readerManager?.contentManager?.fetchListContents(articleGuids, ContentOptions(), object : IContentManager.IContentListListener<List<IContent?>> {
                            override fun deliverContent(contentList: List<IContent?>?) {
                                try {
                                    if (contentList != null) {
                                        // Unchecked cast: the delivered entries are assumed to be
                                        // TemplateArticle. Their order becomes the article
                                        // numbering used by the placeholders.
                                        articles = contentList as List<TemplateArticle>

                                        scheduleRefresh()
                                    } else if (DebugFlags.isDebug)
                                        Exception("NoArticles()").printStackTrace()
                                } catch (t: Throwable) {
                                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                                }
                            }

                            override fun failed(ex: ContentException) {
                                ReaderManager.reportError(ex)
                            }
                        })
                    }
                } else if (DebugFlags.isDebug)
                    Exception("NoTemplatePage()").printStackTrace()
            } else if (DebugFlags.isDebug)
                Exception("NotAdded()").printStackTrace()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }

    /**
     * Moves from the fragment's handler to ThreadManager, so pendingRunnable itself is posted
     * there and not run on the handler.
     */
    private val refreshRunnable = Runnable {
        ThreadManager.getInstance().post(pendingRunnable)
    }

    /**
     * Removes any queued refresh before posting a new one. Several calls in quick succession
     * therefore lead to a single pendingRunnable run. Without a handler nothing is scheduled.
     */
    open fun scheduleRefresh() {
        try {
            if (mHandler != null) {
                mHandler?.removeCallbacks(refreshRunnable)
                mHandler?.post(refreshRunnable)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }

    /**
     * Assembles the specified page's articles with its template and hands the end result to the listener.
     */
    open fun startTemplateLoad(templateEdition: TemplateEdition?, listener: TemplateGenerationListener?) {
        try {
            if (isAdded) {
                // The work starts from the container's queue with updateRootLayout, so the
                // aspect-ratio constraint is set before the HTML is built. The string processing
                // is then posted to ThreadManager. isAdded is checked again at each hop because
                // the fragment can be detached while a post is waiting.
                webViewContainer.post {
                    try {
                        if (isAdded) {
                            updateRootLayout()
                            ThreadManager.getInstance().post {
                                // Becomes true once any article supplies a section colour. The
                                // page-level colour replacement near the end is then skipped.
                                var sectionColour = false
                                try {
                                    if (isAdded) {
                                        // Counters and the gallery array belong to a single pass,
                                        // so a re-run must not inherit the previous pass's pending
                                        // images.
                                        pendingImageCount = 0
                                        images = JSONArray()

                                        // Starts as the page section. If that is null, the first
                                        // article with a non-empty sectionName supplies it, and
                                        // later articles do not change it. It fills every numbered
                                        // and unnumbered Section and Category placeholder.
                                        var sectionName: String? = templatePage?.section
                                        val articles = this.articles
                                        val articleCount = articles?.size ?: 0

                                        // Section templates take each article's shortDescription
                                        // for the Description placeholder. Other templates take
                                        // the full description.
                                        val isSectionView = templatePage?.templateName == "templateSection"

                                        var shouldUseLowResImages = false
                                        val sdkManager = SdkHolder.sdkManager
                                        if (sdkManager != null) {
                                            // Decided per edition id by the SDK manager. The same
                                            // flag goes to every checkAsset call below, so all
                                            // images in a pass use the same resolution choice.
                                            shouldUseLowResImages = sdkManager.shouldUseLowResImages(editionId)
                                        }


                                        // {{{DARKMODE}}} becomes the ps-dark-mode class only when
                                        // both the SDK manager and its reader manager exist and
                                        // dark mode is on. Otherwise it is removed.
                                        if (renderedHtml != null && renderedHtml?.contains("{{{DARKMODE}}}") == true) {
                                            val darkModeManager = SdkHolder.sdkManager
                                            val darkModeReaderManager = darkModeManager?.readerManager
                                            if (darkModeManager != null && darkModeReaderManager != null && darkModeReaderManager.isDarkMode) {
                                                renderedHtml = renderedHtml?.replace("{{{DARKMODE}}}", "ps-dark-mode")
                                            } else {
                                                renderedHtml = renderedHtml?.replace("{{{DARKMODE}}}", "")
                                            }
                                        }

                                        renderedHtml = renderedHtml?.replace("{{{Edition.Name}}}", templateEdition?.name ?: "")
                                        renderedHtml = renderedHtml?.replace("{{{EditionDate}}}", templateEdition?.date ?: "")
                                        renderedHtml = renderedHtml?.replace("{{{AMPM}}}", templateEdition?.dateMode ?: "")
                                        renderedHtml = renderedHtml?.replace("{{{Page.Title}}}", templateEdition?.date ?: "")
                                        // Example: a phone template that contains "multiColumn"
                                        // but not "isScrolling" gives isMultiColumn true and
                                        // isScrolling false. The same template on a tablet gives
                                        // false and true.
                                        isMultiColumn = !DisplayUtils.isTablet(context) && renderedHtml?.contains("multiColumn") == true
                                        isScrolling = if (isMultiColumn) renderedHtml?.contains("isScrolling") == true else true
                                        hasBylineImage = renderedHtml?.contains("bylineImageTemplate") == true
                                        // In multi-column mode, "<br />" is stripped from
                                        // headlines and the author email. In other modes the
                                        // replace leaves them as they are.
                                        val breakReplaceString = if (isMultiColumn) "<br />" else ""


                                        /** Replace {{{Articles.***}}} with appropriate data in the template */
                                        for (articleIndex in 0 until articleCount) {
                                            val article = articles?.get(articleIndex)

                                            if (sectionName == null && article != null) {
                                                article.sectionName?.let {
                                                    if (it.isNotEmpty())
                                                        sectionName = it
                                                }
                                            }

                                            var headline = article?.shortHeadline
                                            val sectionColor = article?.sectionColour


                                            // The first article with a section colour replaces
                                            // every "lightseagreen" and "PageSectionColor" with
                                            // rgb(colour). Later articles' colours find nothing
                                            // left to replace, so the whole page takes the first
                                            // colour.
                                            if (!TextUtils.isEmpty(sectionColor)) {
                                                renderedHtml = renderedHtml?.replace("lightseagreen", "rgb($sectionColor)")
                                                renderedHtml = renderedHtml?.replace("PageSectionColor", "rgb($sectionColor)")
                                                sectionColour = true
                                            }

                                            val articleImages = article?.images
                                            // Caption and credit come from the article's first
                                            // image. Without images both placeholders are blanked.
                                            if (articleImages != null && articleImages.isNotEmpty()) {
                                                val caption = articleImages[0].imageCaption
                                                renderedHtml = renderedHtml?.replace("{{{Articles.ImageCaption." + (articleIndex + 1) + "}}}", caption)
                                                val credit = articleImages[0].imageCopyright
                                                renderedHtml = renderedHtml?.replace("{{{Articles.ImageCredit." + (articleIndex + 1) + "}}}", credit)
                                            } else {
                                                renderedHtml = renderedHtml?.replace("{{{Articles.ImageCaption." + (articleIndex + 1) + "}}}", "")
                                                renderedHtml = renderedHtml?.replace("{{{Articles.ImageCredit." + (articleIndex + 1) + "}}}", "")
                                            }


                                            // Non-scrolling layouts keep the short headline and
                                            // use the full one only when the short one is empty.
                                            // Scrolling layouts prefer the full headline whenever
                                            // it is present.
                                            if (!isScrolling) {
                                                if (TextUtils.isEmpty(headline))
                                                    headline = article?.headline
                                            } else {
                                                if (!TextUtils.isEmpty(article?.headline))
                                                    headline = article?.headline
                                            }

                                            // The Headline and ShortHeadline placeholders both
                                            // receive the headline chosen above.
                                            if (renderedHtml != null) {
                                                renderedHtml = renderedHtml!!.replace("{{{Articles.Headline." + (articleIndex + 1) + "}}}", headline?.replace(breakReplaceString, "") ?: "")

                                            }
                                            if (renderedHtml != null) {
                                                renderedHtml = renderedHtml!!.replace("{{{Articles.ShortHeadline." + (articleIndex + 1) + "}}}", headline?.replace(breakReplaceString, "") ?: "")
                                            }


                                            val description: String?
                                            if (isSectionView)
                                                description = article?.shortDescription
                                            else
                                                description = article?.description

                                            renderedHtml = renderedHtml?.replace("{{{Articles.Description." + (articleIndex + 1) + "}}}", description ?: "")
                                            renderedHtml = renderedHtml?.replace(
                                                "{{{Articles.Label." + (articleIndex + 1) + "}}}",
                                                article?.label ?: ""
                                            )
                                            renderedHtml = renderedHtml?.replace(
                                                "{{{Articles.Byline." + (articleIndex + 1) + "}}}",
                                                article?.byline ?: ""
                                            )
                                            renderedHtml = renderedHtml?.replace(
                                                "{{{Articles.Author." + (articleIndex + 1) + "}}}",
                                                article?.author ?: ""
                                            )
                                            renderedHtml = renderedHtml?.replace(
                                                "{{{Articles.AuthorCredit." + (articleIndex + 1) + "}}}",
                                                article?.authorCredit ?: ""
                                            )
                                            renderedHtml = renderedHtml?.replace(
                                                "{{{Articles.SubHeadline." + (articleIndex + 1) + "}}}",
                                                article?.subHeadline ?: ""
                                            )
                                            if (renderedHtml != null) {
                                                renderedHtml = renderedHtml!!.replace("{{{Articles.AuthorEmail." + (articleIndex + 1) + "}}}", article?.authoremail?.replace(breakReplaceString, "") ?: "")
                                            }
                                            renderedHtml = renderedHtml?.replace("{{{Articles.Section." + (articleIndex + 1) + "}}}", sectionName ?: "")
                                            renderedHtml = renderedHtml?.replace("{{{Articles.Category." + (articleIndex + 1) + "}}}", sectionName ?: "")

                                            // Renaming the first-letter CSS selectors stops them
                                            // matching, which turns off the drop cap. The edit is
                                            // made to the shared HTML, so one article with drop
                                            // caps disabled turns them off for the whole page.
                                            if (article != null && article.isDropcapsDisabled) {
                                                renderedHtml = renderedHtml?.replace("description:first-letter", "disableddescription:first-letter")
                                                renderedHtml = renderedHtml?.replace("description::first-letter", "disableddescription:first-letter")
                                                renderedHtml = renderedHtml?.replace("description p:first-of-type::first-letter", "disableddescription p:first-of-type::first-letter")

                                            }

                                            // image470Scaled holds the crop11 URL, image460Scaled
                                            // the crop23 URL and image330Scaled the crop32 URL,
                                            // each resolved through checkAsset.
                                            var imageUrl: String? = null
                                            var image470Scaled: String? = null
                                            var image460Scaled: String? = null
                                            var image330Scaled: String? = null

                                            val primaryContent = article?.primaryContent
                                            if (primaryContent is TemplateImage) {
                                                val imageManager = SdkHolder.sdkManager

                                                if (imageManager != null) {
                                                    // checkAsset receives the low-res flag, the full and
                                                    // small URLs, and the edition guid. Its result
                                                    // becomes the article's main image URL.
                                                    imageUrl = imageManager.checkAsset(shouldUseLowResImages, primaryContent.image, primaryContent.imageSmall, templateEdition?.editionGuid)
                                                }

                                                var caption = primaryContent.imageCaption
                                                if (caption == null)
                                                    caption = ""


                                                renderedHtml = renderedHtml?.replace("{{{Articles.Caption." + (articleIndex + 1) + "}}}", caption)

                                                // Crops are resolved only when a main image URL was
                                                // produced. An article without one gets no crop
                                                // URLs.
                                                if (!imageUrl.isNullOrEmpty() && Uri.parse(imageUrl) != null) {
                                                    val crops = primaryContent.crops
                                                    if (crops != null) {
                                                        if (crops.crop11 != null) {
                                                            image470Scaled = SdkHolder.sdkManager?.checkAsset(
                                                                shouldUseLowResImages,
                                                                crops.crop11?.url,
                                                                crops.crop11?.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                        }

                                                        if (crops.crop23 != null) {
                                                            image460Scaled = SdkHolder.sdkManager?.checkAsset(
                                                                shouldUseLowResImages,
                                                                crops.crop23?.url,
                                                                crops.crop23?.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                        }

                                                        if (crops.crop32 != null) {
                                                            image330Scaled = SdkHolder.sdkManager?.checkAsset(
                                                                shouldUseLowResImages,
                                                                crops.crop32?.url,
                                                                crops.crop32?.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                        }
                                                    }
                                                }
                                            } else if (primaryContent is TemplateVideo) {
                                                // Video primary content is handled like an image,
                                                // using the video still image, its small variant and
                                                // the video caption.
                                                val videoManager = SdkHolder.sdkManager

                                                if (videoManager != null) {
                                                    imageUrl = videoManager.checkAsset(shouldUseLowResImages, primaryContent.videoImageUrl, primaryContent.videoImageUrlSmall, templateEdition?.editionGuid)
                                                }

                                                var caption = primaryContent.videoCaption
                                                if (caption == null)
                                                    caption = ""

                                                renderedHtml = renderedHtml?.replace("{{{Articles.Caption." + (articleIndex + 1) + "}}}", caption)

                                                if (!imageUrl.isNullOrEmpty() && Uri.parse(imageUrl) != null) {
                                                    val crops = primaryContent.crops
                                                    if (crops != null) {
                                                        if (crops.crop11 != null) {
                                                            image470Scaled = SdkHolder.sdkManager?.checkAsset(
                                                                shouldUseLowResImages,
                                                                crops.crop11?.url,
                                                                crops.crop11?.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                        }

                                                        if (crops.crop23 != null) {
                                                            image460Scaled = SdkHolder.sdkManager?.checkAsset(
                                                                shouldUseLowResImages,
                                                                crops.crop23?.url,
                                                                crops.crop23?.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                        }

                                                        if (crops.crop32 != null) {
                                                            image330Scaled = SdkHolder.sdkManager?.checkAsset(
                                                                shouldUseLowResImages,
                                                                crops.crop32?.url,
                                                                crops.crop32?.urlSmall,
                                                                templateEdition?.editionGuid
                                                            )
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Without image or video primary content, the first
                                                // article image supplies the URL, or an empty string
                                                // if there is none. The Caption placeholder is
                                                // blanked in both cases.
                                                val image = article?.images?.firstOrNull()

                                                if (image != null) {
                                                    imageUrl = SdkHolder.sdkManager?.checkAsset(
                                                        shouldUseLowResImages,
                                                        image.image,
                                                        image.imageSmall,
                                                        templateEdition?.editionGuid
                                                    )
                                                } else {
                                                    imageUrl = ""
                                                }

                                                renderedHtml = renderedHtml?.replace("{{{Articles.Caption." + (articleIndex + 1) + "}}}", "")
                                            }

                                            // Crop placeholders are handled only when the template
                                            // uses them. A missing crop23 falls back to crop11,
                                            // and a missing crop32 to that result. The URL passed
                                            // to loadTemplateImage is therefore crop32, else
                                            // crop23, else crop11. Placeholders for missing crops
                                            // are left unreplaced.
                                            if (renderedHtml != null && renderedHtml!!.contains("{{{Articles.ImageCrop")) {

                                                if (image470Scaled != null) {
                                                    renderedHtml = renderedHtml?.replace("{{{Articles.ImageCrop11." + (articleIndex + 1) + "}}}", image470Scaled)
                                                }
                                                if (image460Scaled != null) {
                                                    renderedHtml = renderedHtml?.replace("{{{Articles.ImageCrop23." + (articleIndex + 1) + "}}}", image460Scaled)
                                                } else {
                                                    image460Scaled = image470Scaled
                                                }
                                                if (image330Scaled != null) {
                                                    renderedHtml = renderedHtml?.replace("{{{Articles.ImageCrop32." + (articleIndex + 1) + "}}}", image330Scaled)
                                                } else {
                                                    image330Scaled = image460Scaled
                                                }
                                                // Each template image adds one to pendingImageCount,
                                                // and the base loadTemplateImage removes it again
                                                // right away. The count therefore returns to zero
                                                // unless an override holds the slot until its own
                                                // load finishes.
                                                if (isImagesEnabled && image330Scaled != null) {
                                                    pendingImageCount++
                                                    loadTemplateImage(image330Scaled, listener)
                                                }
                                            }

                                            // With images enabled, the Image placeholder gets the
                                            // resolved URL or an empty string. With images
                                            // disabled, it stays in the HTML.
                                            if (isImagesEnabled) {
                                                pendingImageCount++
                                                renderedHtml = renderedHtml?.replace("{{{Articles.Image." + (articleIndex + 1) + "}}}", imageUrl ?: "")
                                                loadTemplateImage(imageUrl, listener)
                                            }
                                        }

                                        renderedHtml = renderedHtml?.replace("{{{Articles.Section.}}}", sectionName ?: "")
                                        renderedHtml = renderedHtml?.replace("{{{Articles.Category.}}}", sectionName ?: "")

                                        // A negative page number leaves {{{Articles.PageNumber}}}
                                        // in place. Zero and above are written as text.
                                        if ((templatePage?.pageNum ?: 0) > -1) {
                                            renderedHtml = renderedHtml?.replace("{{{Articles.PageNumber}}}", "${templatePage?.pageNum}")
                                        }

                                        var sectionClassName = ""
                                        var sectionFirstPage = ""
                                        // Pages whose section type is not NONE get a header height
                                        // of 80 when platformId is 3, otherwise 120, plus the
                                        // first-in-section class. FIRST_EVER pages also get
                                        // showLogo and first-page. For NONE pages, ClassNames and
                                        // SectionFirstPage are emptied, while Showheader and
                                        // HeaderHeight stay unreplaced.
                                        if (templatePage?.sectionType != TemplatePage.SectionType.NONE) {
                                            if (templatePage?.sectionType == TemplatePage.SectionType.FIRST_EVER) {
                                                renderedHtml = renderedHtml?.replace("{{{Edition.Showheader}}}", "showLogo")
                                                sectionFirstPage = "first-page"
                                            }

                                            if (templatePage?.platformId == 3) {
                                                renderedHtml = renderedHtml?.replace("{{{Page.HeaderHeight}}}", "80")
                                            } else {

                                                renderedHtml = renderedHtml?.replace("{{{Page.HeaderHeight}}}", "120")
                                            }
                                            sectionClassName = "first-in-section"
                                        }

                                        renderedHtml = renderedHtml?.replace("{{{Template.ClassNames}}}", sectionClassName)
                                        renderedHtml = renderedHtml?.replace("{{{Template.SectionFirstPage}}}", sectionFirstPage)

                                        // Used only when no article supplied a colour. The page's
                                        // own sectionColour is written as rgb(...), so a null
                                        // colour gives rgb(null).
                                        if (!sectionColour) {
                                            renderedHtml = renderedHtml?.replace("lightseagreen", "rgb(${templatePage?.sectionColour})")
                                            renderedHtml = renderedHtml?.replace("PageSectionColor", "rgb(${templatePage?.sectionColour})")
                                        }

                                        renderedHtml = renderedHtml?.replace("{{fontsize}}", "$fontScale")
                                        val textSize = TemplateConsts.TemplateTextSize.sizeToName(fontScale)
                                        renderedHtml = renderedHtml?.replace("{{fontsizename}}", textSize)
                                        // Finds the first name="viewport" and the next ">" after
                                        // it. Only that span is replaced with a device-width tag
                                        // that allows zoom from 1.0 to 2.0, so attributes before
                                        // name, such as the tag name, are kept. Without a viewport
                                        // tag the HTML is left as it is.
                                        val start = renderedHtml?.indexOf("name=\"viewport\"") ?: -1
                                        val end = if (start > -1) renderedHtml?.indexOf(">", start) ?: -1 else -1

                                        if (start > -1 && end > -1) {
                                            renderedHtml = renderedHtml?.replaceRange(start, end + 1, "name=\"viewport\" content=\"width=device-width, maximum-scale=2.0, minimum-scale=1.0, initial-scale=1.0\">")
                                        }

                                        // The advert config is injected only when the app config
                                        // has adverts. The root URL computed from the page becomes
                                        // the articleBaseURL used by the googleadmanager type.
                                        val configModel = SdkHolder.sdkManager?.configModel
                                        if (configModel?.adverts != null) {
                                            renderedHtml = buildMpuAdvertConfig(
                                                renderedHtml,
                                                configModel.adverts,
                                                templatePage?.pubGuid,
                                                computeRootUrl(templatePage?.url, templatePage?.contentType, templatePage?.contentDir)
                                            )
                                        }

                                        // The two endings differ. renderGenerated notifies the
                                        // listener directly. populateArticleJson notifies it
                                        // through completeTemplate once pending image downloads
                                        // reach zero.
                                        if (!isMultiColumn) {
                                            renderGenerated(frameWidth, frameHeight, listener)
                                        } else
                                            populateArticleJson(listener, templateEdition)
                                    }
                                } catch (t: Throwable) {
                                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                                }
                            }
                        }
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                    }
                }
            } else if (DebugFlags.isDebug)
                Exception("NotAdded()").printStackTrace()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }

    /**
     * Releases the pending image slot taken for the given template image.
     */
    open fun loadTemplateImage(imageUrl: String?, listener: TemplateGenerationListener?) {
        pendingImageCount--
    }

    /**
     * Multi-column path. It builds one JSONObject per article and starts downloads for its primary
     * media, extra videos and gallery images; each download adds an entry to the shared images
     * array. Completion happens here when no downloads are pending after an article, or in
     * downloadArticleImage when the last one finishes. The returned renderedHtml is the HTML at
     * the moment of return, before any asynchronous completion has filled {{content}}.
     */
    open fun populateArticleJson(listener: TemplateGenerationListener?, templateEdition: TemplateEdition?): String? {
        try {
            if (isAdded) {
                if (articles != null && articles?.isEmpty() == false) {
                    val articleCount = articles?.size ?: 0
                    val videoIcon = videoScript ?: ""
                    val galleryIcon = imageGalleryScript ?: ""

                    var shouldUseLowResImages = false
                    val sdkManager = SdkHolder.sdkManager
                    if (sdkManager != null) {
                        shouldUseLowResImages = sdkManager.shouldUseLowResImages(editionId)
                    }

                    for (articleIndex in 0 until articleCount) {
                        val article = articles?.get(articleIndex)
                        val articleVideos = article?.videos
                        val articleImages = article?.images

                        // Prefers the full headline and falls back to the short one. <br /> tags
                        // and newlines are removed, and double quotes become single quotes.
                        val headline = if (!TextUtils.isEmpty(article?.headline)) article?.headline else article?.shortHeadline
                        val standfirst = article?.subHeadline ?: ""

                        val contents = JSONObject()
                        contents.put("headline", headline?.replace("<br />", "")?.replace("\"", "'")?.replace("\n", ""))
                        // The delegate's current section name takes priority over the article's
                        // own sectionName.
                        contents.put("section", mDelegate?.getSection()?.name ?: article?.sectionName)

                        var description = article?.description
                        // In multi-column mode, a non-empty description is passed through
                        // MediaEmbeddingManager for this page id, and the registered embeds are
                        // counted. Without a page id the description is dropped. onDestroy clears
                        // the embeds registered here.
                        if (isMultiColumn && !description.isNullOrEmpty()) {
                            val pageId = templatePage?.id
                            if (pageId != null) {
                                val embeddingManager = SdkHolder.sdkManager?.readerManager?.embeddingManager
                                if (embeddingManager is MediaEmbeddingManager) {
                                    val embedConfig = embeddingManager.embedConfig
                                    description = embeddingManager.processEmbeds(description, isMultiColumn, embedConfig, pageId)
                                    val embedCount = embeddingManager.getEmbedRegistry().getEmbedCount(pageId)
                                    if (embedCount > 0) {
                                        Log.d(TAG, "Processed $embedCount embeds for page '$pageId'")
                                    }
                                }
                            } else {
                                description = null
                            }
                        }

                        // Like the other text fields below, double quotes are turned into single
                        // quotes before the value is stored in the JSON.
                        contents.put("description", description?.replace("\"", "'")?.replace("\n", ""))
                        contents.put("standfirst", standfirst.replace("\"", "'"))
                        contents.put("byline", article?.byline?.replace("\"", "'"))
                        contents.put("contact", (article?.authoremail ?: "").replace("\"", "'"))
                        contents.put("credit", (article?.authorCredit ?: "").replace("\"", "'"))

                        // The darkMode key is added only when dark mode is on. Otherwise it is
                        // left out, not set to false.
                        if (readerManager?.isDarkMode == true) {
                            contents.put("darkMode", "true")
                        }

                        val primaryContent = article?.primaryContent
                        var imageCredit: String
                        if (primaryContent is TemplateImage) {
                            val imageUrl = SdkHolder.sdkManager?.checkAsset(shouldUseLowResImages, primaryContent.image, primaryContent.imageSmall, templateEdition?.editionGuid)
                            val caption = primaryContent.imageCaption ?: ""
                            imageCredit = primaryContent.imageCopyright ?: ""

                            if (!TextUtils.isEmpty(imageUrl) && isImagesEnabled) {
                                // The count is raised before the download starts. A delivery that
                                // calls back immediately therefore decrements a count that already
                                // includes it.
                                pendingImageCount++
                                downloadArticleImage(imageUrl, caption, imageCredit, null, contents = contents, listener = listener)
                            }
                        } else if (primaryContent is TemplateVideo) {
                            val imageUrl = SdkHolder.sdkManager?.checkAsset(shouldUseLowResImages, primaryContent.videoImageUrl, primaryContent.videoImageUrlSmall, templateEdition?.editionGuid)
                            val caption = primaryContent.videoCaption ?: ""
                            imageCredit = ""
                            // The video icon script becomes an inline PNG data URL. An empty
                            // script gives an empty string.
                            contents.put("video", if (!TextUtils.isEmpty(videoIcon)) "data:image/png;base64,$videoIcon" else "")

                            if (!TextUtils.isEmpty(imageUrl) && isImagesEnabled) {
                                pendingImageCount++
                                downloadArticleImage(imageUrl, caption, "", null, isVideoThumbnail = true, contents = contents, listener = listener)
                            }
                        } else {
                            imageCredit = ""
                        }

                        // Adds every article video that is not excluded and is not the primary
                        // content. Each one overwrites the same "video" key with the same icon and
                        // starts its own thumbnail download.
                        if (articleVideos != null && articleVideos.isNotEmpty()) {
                            for (videoIndex in 0 until articleVideos.size) {
                                val video = articleVideos[videoIndex]
                                if (!video.isExcluded && video != primaryContent) {
                                    val caption: String = video.videoCaption
                                    val videoImageUrl = SdkHolder.sdkManager?.checkAsset(shouldUseLowResImages, video.videoImageUrl, video.videoImageUrlSmall, templateEdition?.editionGuid)
                                    imageCredit = imageCredit.replace("\"", "'")
                                    val escapedCaption = caption.replace("\"", "'")
                                    contents.put("video", if (!TextUtils.isEmpty(videoIcon)) "data:image/png;base64,$videoIcon" else "")

                                    if (!TextUtils.isEmpty(videoImageUrl) && isImagesEnabled) {
                                        pendingImageCount++
                                        downloadArticleImage(videoImageUrl, escapedCaption, imageCredit, null, isVideoThumbnail = true, contents = contents, listener = listener)
                                    }
                                }
                            }
                        }

                        // Gallery images follow the same rules as videos: excluded images and the
                        // primary image are skipped. The advert and video-thumbnail flags are
                        // passed through to the image JSON.
                        if (articleImages != null && articleImages.isNotEmpty()) {
                            for (imageIndex in 0 until articleImages.size) {
                                val image = articleImages[imageIndex]
                                if (!image.isExcluded && image != primaryContent) {
                                    val caption: String = image.imageCaption
                                    val imageUrl = SdkHolder.sdkManager?.checkAsset(shouldUseLowResImages, image.image, image.imageSmall, templateEdition?.editionGuid)
                                    val copyright: String = image.imageCopyright
                                    val isAdvert = image.isAdvert
                                    val isVideoThumbnail = image.isVideoThumbnail
                                    val escapedCopyright = copyright.replace("\"", "'")
                                    val escapedCaption = caption.replace("\"", "'")
                                    contents.put("imageGallery", if (!TextUtils.isEmpty(galleryIcon)) "data:image/png;base64,$galleryIcon" else "")

                                    if (!TextUtils.isEmpty(imageUrl) && isImagesEnabled) {
                                        pendingImageCount++
                                        downloadArticleImage(imageUrl, escapedCaption, escapedCopyright, null, isAdvert, isVideoThumbnail, contents, listener)
                                    }
                                }
                            }
                        }

                        // When nothing is pending after this article, the video and gallery keys
                        // are blanked and the template is completed at once with this article's
                        // JSON.
                        if (pendingImageCount == 0) {
                            contents.put("video", "")
                            contents.put("imageGallery", "")
                            completeTemplate(listener, contents)
                        }
                    }
                } else
                    Exception("NoArticles()").printStackTrace()
            } else if (DebugFlags.isDebug)
                Exception("NotAdded()").printStackTrace()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

        return renderedHtml
    }

    /**
     * Preloads one image and appends a JSON entry to the shared images array. A null or
     * undecodable delivery still adds an entry, with only caption and credit. Delivery and failure
     * both decrement pendingImageCount and complete the template at zero. The template is
     * completed with the contents object of the article whose download finished last. Nothing is
     * counted down once the fragment is detached.
     */
    open fun downloadArticleImage(
        imageUrl: String?,
        imageCaption: String?,
        imageCredit: String?,
        link: String? = null,
        isAdvert: Boolean = false,
        isVideoThumbnail: Boolean = false,
        contents: JSONObject,
        listener: TemplateGenerationListener?
    ) {
        try {
            val imageManager = readerManager?.imageManager
            if (imageManager != null) {
                imageManager.preloadImage(readerManager?.applicationContext, imageUrl, object : IContentManager.IContentListener<ByteContent> {
                    override fun deliverContent(content: ByteContent?) {
                        try {
                            if (isAdded) {
                                pendingImageCount--
                                val imageJson = JSONObject()
                                imageJson.put("caption", imageCaption)
                                imageJson.put("credit", imageCredit)
                                if (content != null) {
                                    try {
                                        val bytes = content.content as ByteArray?
                                        if (bytes != null) {
                                            // A bounds-only decode fills outWidth and outHeight
                                            // without allocating pixels. Bytes that cannot be
                                            // decoded leave both at -1.
                                            val options = BitmapFactory.Options()
                                            options.inJustDecodeBounds = true
                                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                                            imageJson.put("width", options.outWidth)
                                            imageJson.put("height", options.outHeight)
                                            val dataUrl = toBase64DataUrl(bytes)
                                            // url, isAdvert, link and hasVideoIcon are added only
                                            // when a data URL was produced. Width and height are
                                            // always added once bytes exist.
                                            if (dataUrl != null) {
                                                imageJson.put("url", dataUrl)
                                                imageJson.put("isAdvert", isAdvert)
                                                imageJson.put("link", link ?: "")
                                                imageJson.put("hasVideoIcon", isVideoThumbnail)
                                            }
                                        }
                                    } catch (t: Throwable) {
                                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, PopupPageFragment.TAG, t))
                                    }
                                }
                                images.put(imageJson)
                                if (pendingImageCount == 0) {
                                    completeTemplate(listener, contents)
                                }
                            }
                        } catch (t: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                        }
                    }

                    // A failed image still counts down, so one missing image does not stop the
                    // template from completing; the error is reported afterwards.
                    override fun failed(ex: ContentException) {
                        try {
                            if (isAdded) {
                                pendingImageCount--
                                if (pendingImageCount == 0) {
                                    completeTemplate(listener, contents)
                                }
                            }
                        } catch (ignore: Throwable) {
                        }
                        ReaderManager.reportError(ex)
                    }
                })
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * NO_WRAP keeps the Base64 text on one line, so the data URL contains no line breaks when
     * embedded in JSON.
     */
    open fun toBase64DataUrl(content: ByteArray?): String? {
        return "data:image/jpg;base64," + Base64.encodeToString(content, Base64.NO_WRAP)
    }

    /**
     * Adds the collected images array to the article JSON and puts it in place of {{content}}. It
     * then sets overflow-y to -webkit-paged-x on a bare <body> tag for horizontal paging. A body
     * tag that already has attributes is not matched. The finished HTML goes to the listener; with
     * no listener nothing is shown.
     */
    open fun completeTemplate(listener: TemplateGenerationListener?, contents: JSONObject?) {
        try {
            if (isAdded) {
                contents?.put("images", images)
                renderedHtml = renderedHtml?.replace("{{content}}", contents?.toString() ?: "")
                renderedHtml = renderedHtml?.replace("<body>", "<body style=\"overflow-x: auto; overflow-y: -webkit-paged-x;\">")
                if (listener != null) {
                    listener.templateGenerated(templatePage, renderedHtml)
                    return
                }
                if (DebugFlags.isDebug)
                    Exception("NoListenerToCompleteLoading").printStackTrace()
            } else if (DebugFlags.isDebug)
                Exception("NotAdded()").printStackTrace()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Single-column path. It removes the disableScaling flag, puts a style block at the start of
     * the head that forces full height and scrolling, and adds overflow:visible rules for
     * scrolling layouts. It also fills the puzzle and contents-page data. The listener is notified
     * only when pendingImageCount is 0; otherwise this returns without showing anything.
     */
    open fun renderGenerated(frameWidth: Int, frameHeight: Int, listener: TemplateGenerationListener?): String? {
        try {
            if (isAdded) {
                renderedHtml = renderedHtml?.replace("var disableScaling = true;", "")
                // The offsets are the literal 0.0f values, so the CSS reads bottom:-0.0vh and
                // margin-top:0.0vh. The block opens with <head>, so it replaces the template's own
                // opening head tag.
                val headStyle = "<head><style>.pinnedbottom {position:absolute;bottom:-${0.0f}vh}  body{height:100% !important;overflow:auto !important} html{height:calc(100% - 10px) !important;overflow:auto !important;width:100% !important; transform-origin:left top;} @media (orientation: landscape) {.pinnedbottom {position:absolute;bottom:-${0.0f}vh} html{margin-top:${0.0f}vh !important; height:calc(100% - 10px) !important;width:100% !important;}}</style>"
                Log.d(TAG, "renderSectionContents: $headStyle")
                renderedHtml = renderedHtml?.replace("<head>", headStyle)?.replace("<body>", "<body>")

                if (isScrolling) {
                    renderedHtml = renderedHtml?.replace("</head>", "<style>html,body,.innerContainer,.show{overflow:visible !important;height:auto !important}</style></head>")
                }

                val puzzles = templatePage?.puzzles
                // Each puzzle becomes {id, title, url, type} in a JSON array that replaces
                // {{{Puzzles}}}. Pages without puzzles leave the placeholder in place.
                if (puzzles != null && puzzles.isNotEmpty()) {
                    val puzzleArray = JSONArray()
                    for (puzzle in puzzles) {
                        val puzzleJson = JSONObject()
                        puzzleJson.put("id", puzzle.id)
                        puzzleJson.put("title", puzzle.displayName)
                        puzzleJson.put("url", puzzle.url)
                        puzzleJson.put("type", puzzle.puzzleType)
                        puzzleArray.put(puzzleJson)
                    }
                    renderedHtml = renderedHtml?.replace("{{{Puzzles}}}", puzzleArray.toString())
                }

                val contentsPageData = templatePage?.contentsSectionsAsJsonArray
                if (contentsPageData != null) {
                    // The contents sections JSON goes through StringHelpers.escapeJsString before
                    // it replaces {{{ContentsPageData}}}.
                    renderedHtml = renderedHtml?.replace("{{{ContentsPageData}}}", StringHelpers.escapeJsString(contentsPageData.toString()))
                }

                if (listener != null && pendingImageCount == 0) {
                    listener.templateGenerated(templatePage, renderedHtml)
                }
            } else if (DebugFlags.isDebug)
                Exception("NotAdded()").printStackTrace()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

        return renderedHtml
    }

    /**
     * Builds the JSON config for the appReaderArticleMpu advert position and puts it, escaped, in
     * place of {{{MPUADVERTCONFIG}}}. The commented MPUADVERTSCRIPTS marker is replaced with a
     * script tag only when that position exists. Without the position, the config is the empty
     * object "{}".
     */
    @Throws(JSONException::class)
    open fun buildMpuAdvertConfig(template: String?, adverts: ApplicationAdvert?, publicationGuid: String?, articleBaseURL: String?): String? {
        val position = adverts?.positions?.get("appReaderArticleMpu")
        val config = JSONObject()

        if (position != null) {
            position.type?.let { config.put("type", it) }
            position.className?.let { config.put("class", it) }
            position.adUnit?.let { config.put("adUnit", it) }
            position.adTag?.let { config.put("adTag", it) }
            position.placement?.let { config.put("placement", it) }
            position.canBeClosed?.let { config.put("canBeClosed", it) }
            position.refreshOnPageSwipe?.let { config.put("refreshOnPageSwipe", it) }
            position.firstPosition?.let { config.put("firstPosition", it) }

            // Nested size lists are copied as nested JSON arrays. For example, sizes
            // [[300,250],[320,50]] keep the same shape. targeting and the sizeMapping entries
            // follow the same pattern.
            position.sizes?.let { sizes ->
                val sizesArray = JSONArray()
                for (size in sizes) {
                    val sizeArray = JSONArray()
                    for (dimension in size) {
                        sizeArray.put(dimension)
                    }
                    sizesArray.put(sizeArray)
                }
                config.put("sizes", sizesArray)
            }

            position.targeting?.let { targeting ->
                val targetingArray = JSONArray()
                for (entry in targeting) {
                    val entryArray = JSONArray()
                    for (value in entry) {
                        entryArray.put(value)
                    }
                    targetingArray.put(entryArray)
                }
                config.put("targeting", targetingArray)
            }

            position.sizeMapping?.let { sizeMapping ->
                val mappingArray = JSONArray()
                for (mapping in sizeMapping) {
                    val mappingJson = JSONObject()
                    mapping.screenSize?.let { screenSize ->
                        val screenSizeArray = JSONArray()
                        for (dimension in screenSize) {
                            screenSizeArray.put(dimension)
                        }
                        mappingJson.put("screenSize", screenSizeArray)
                    }
                    mapping.mapping?.let { sizes ->
                        val sizesArray = JSONArray()
                        for (size in sizes) {
                            val sizeArray = JSONArray()
                            for (dimension in size) {
                                sizeArray.put(dimension)
                            }
                            sizesArray.put(sizeArray)
                        }
                        mappingJson.put("mapping", sizesArray)
                    }
                    mappingArray.put(mappingJson)
                }
                config.put("sizeMapping", mappingArray)
            }

            // Type-specific keys: htlbid adds the app-level scriptsToLoad list. googleadmanager
            // adds the article base URL as url, plus a per-publication adTag override.
            when (position.type) {
                "htlbid" -> {
                    adverts?.scriptsToLoad?.let { scripts ->
                        val scriptsArray = JSONArray()
                        for (script in scripts) {
                            val scriptJson = JSONObject()
                            script.url?.let { scriptJson.put("url", it) }
                            script.type?.let { scriptJson.put("type", it) }
                            script.dependentJsAfterTag?.let { scriptJson.put("dependentJsAfterTag", it) }
                            scriptsArray.put(scriptJson)
                        }
                        config.put("scriptsToLoad", scriptsArray)
                    }
                }
                "googleadmanager" -> {
                    if (!config.has("url") && articleBaseURL != null) {
                        config.put("url", articleBaseURL)
                    }
                    val publicationOverrides = position.publicationOverrides
                    if (publicationOverrides != null && publicationGuid != null) {
                        val adTagOverride = publicationOverrides["adTag"]
                        // The adTag override may be a JSONObject or a Map keyed by publication
                        // guid. An empty optString result or a value that is not a String keeps
                        // the adTag copied from the position.
                        val adTag: CharSequence? = when (adTagOverride) {
                            is JSONObject -> adTagOverride.optString(publicationGuid).takeIf { it.isNotEmpty() }
                            is Map<*, *> -> adTagOverride[publicationGuid] as? String
                            else -> null
                        }
                        if (adTag != null) {
                            config.put("adTag", adTag)
                        }
                    }
                }
            }
        }

        // If serialising or escaping fails, the template is returned with the config placeholder
        // untouched.
        val result: String? = try {
            val configJson = config.toString()
            Log.w("Robin", "AdvertConfigJSON: $configJson")
            val escapedConfig = StringHelpers.escapeJsString(configJson)
            template?.replace("{{{MPUADVERTCONFIG}}}", escapedConfig)
        } catch (e: Exception) {
            Log.e(TAG, "Error serializing advert config", e)
            template
        }

        return if (position != null) {
            result?.replace("<!-- {{{MPUADVERTSCRIPTS}}} -->", "<script src=\"https://widgets.publisher.example/articlempu/v1.2/index.js\"></script>")
        } else {
            result
        }
    }

    open fun computeRootUrl(url: String?, contentType: String?, contentDir: String?, append: String? = null): String? {
        var rootUrl: String? = null
        if (url != null) {
            if (url.contains("templates")) {
                rootUrl = url.substring(0, url.lastIndexOf("/") + 1)
            } else {
                rootUrl = url
                if (contentType != "webview" && contentType != "advert") {
                    rootUrl = if (contentDir != null && contentDir.isNotEmpty()) "file://$contentDir" else null
                }
            }
        }
        return if (!TextUtils.isEmpty(append) && rootUrl != null && rootUrl.isNotEmpty()) rootUrl + append else rootUrl
    }

    /**
     * Forwards the event to pageCallback and hides both progress indicators. The web view page
     * callback calls this on success and on failure, so the loading UI clears either way.
     */
    override fun onPageLoaded(content: IContent?) {
        try {
            pageCallback?.onPageLoaded(content)
            hideProgressOnUi()
            hideLoading()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Packs page metadata and the layout flags into arguments and passes the HTML to
     * courierManager.putIntoBundle under "templateContents" plus the page id. It then attaches a
     * new web view fragment or reloads the existing one. The loading, page and interaction
     * callbacks are wired only when the fragment is created. The click listener and arguments are
     * set again on every call.
     */
    open fun showTemplateWebView(page: TemplatePage, content: String) {
        try {
            if (isAdded) {
                val arguments = Bundle()
                arguments.putString("arg_edition_id", editionId)
                arguments.putString("popupContent", page.id)
                arguments.putString("popupContentDir", page.contentDir)
                arguments.putString("templateType", page.originalTemplateName)
                arguments.putBoolean("templateIsScrolling", isScrolling)
                arguments.putBoolean("templateIsMulticolumn", isMultiColumn)

                if (!TextUtils.isEmpty(page.appendToUrl)) {
                    arguments.putString("templateAppendToUrl", page.appendToUrl)
                }

                arguments.putString("url", page.url)
                // The redirect prompt is disabled for every content type except "webview".
                arguments.putBoolean("disableRedirectPrompt", page.contentType != "webview")

                if (page.contentType == "webview") {
                    Log.e("Robin", "[${page.id}][${templatePage?.section}, Loading webview: ${templatePage?.url}]")
                } else {
                    Log.e("Robin", "[${page.id}][${templatePage?.section}, ${templatePage?.url}] RenderedContent: ${content.toByteArray(Charsets.UTF_8).size / 1024}KB")
                }

                arguments.putString("arg_contentType", page.contentType)
                readerManager?.courierManager?.putIntoBundle(arguments, content, "templateContents${page.id}")


                // A null fragment happens on first show and after onConfigurationChanged discards
                // it. Both cases build and wire a fresh fragment.
                if (webViewFragment == null) {
                    webViewFragment = createWebViewFragment()

                    webViewFragment.setLoadingCallback(object : LoadingCallback {
                        // Loading failures go to handleFailure with visibleToUser false, which
                        // also shows them on the template error card.
                        override fun failed(ex: ContentException) {
                            try {
                                if (isAdded) {
                                    handleFailure(ex, false)
                                }
                            } catch (t: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                            }

                        }

                        override fun loaded(isProtected: Boolean) {
                            try {
                                if (isAdded) {
                                    if (webViewFragment.webView != null) {
                                        Log.d("Robin", "$startTime Time to add android JS interface: ${System.currentTimeMillis() - startTime}")
                                    } else if (DebugFlags.isDebug)
                                        Exception("NoWebView()").printStackTrace()
                                } else if (DebugFlags.isDebug)
                                    Exception("NotAdded()").printStackTrace()
                            } catch (t: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                            }

                        }
                    })

                    webViewFragment.setPageCallback(object : LoadingCallback {
                        // A failed page load is still treated as loaded, so the progress UI is
                        // hidden and pageCallback is told.
                        override fun failed(ex: ContentException) {
                            try {
                                if (isAdded) {
                                    hideProgressOnUi()
                                    onPageLoaded(page)
                                }
                            } catch (t: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                            }

                        }

                        override fun loaded(isProtected: Boolean) {
                            try {
                                Log.d("Robin", "$startTime Time to finishLoadWebViewContent: ${System.currentTimeMillis() - startTime}")
                                if (isAdded) {
                                    // For templateArticle pages, an initialize() function is
                                    // defined first and called second. It sets the body's overflow
                                    // to -webkit-paged-x, which lays the article out in horizontal
                                    // pages.
                                    if ("templateArticle".equals(templatePage?.originalTemplateName, ignoreCase = true)) {
                                        webViewFragment.webView.loadUrl("javascript:function initialize() { var d = document.getElementsByTagName('body')[0];d.style.overflow = '-webkit-paged-x';}")
                                        webViewFragment.webView.loadUrl("javascript:initialize()")
                                    }
                                    onPageLoaded(page)
                                    setupCommenting(page)
                                    // The commenting presenter can rewrite the page's comment
                                    // button text. JSONObject.quote turns the text into a valid JS
                                    // string literal for replaceCommentButtonText.
                                    commentingPresenter?.let {
                                        it.setTemplateUpdater { text ->
                                            webViewFragment?.webView?.evaluateJavascript("replaceCommentButtonText(" + JSONObject.quote(text) + ")", null)
                                        }
                                        it.refreshComments()
                                    }
                                } else if (DebugFlags.isDebug)
                                    Exception("NotAdded()").printStackTrace()
                            } catch (t: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                            }

                        }
                    })

                    webViewFragment.setInteractionListener(object : PopupPageFragment.ArticleInteractionListener {
                        override fun onSpeakRequested() {}

                        override fun onRefreshRequested() {}

                        override fun onShareRequested() {
                            try {
                                if (usable()) {
                                    val sharingManager = readerManager?.sharingManager
                                    sharingManager?.share(activity, page.displayName, page.displayName, page.url, mRootView)
                                }
                            } catch (t: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                            }

                        }
                    })
                }

                (webViewFragment as TemplateWebViewFragment).registerClickListener(object : TemplateWebViewFragment.ClickListener {
                    override fun onArticleSelected(articleId: String?, articleCount: Int?) {
                        onArticleClicked(articleId, articleCount)
                    }
                })

                webViewFragment.arguments = arguments
                // A pending scroll request recorded while no fragment existed is run on this
                // fragment and then cleared.
                if (isWebViewPending) {
                    (webViewFragment as TemplateWebViewFragment).scheduleScrollScript()
                    isWebViewPending = false
                }

                // A fragment not yet added is placed into webViewContainer with replace. An
                // already added one has its first-load state reset and reloads, picking up the new
                // arguments.
                if (!webViewFragment.isAdded) {
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.replace(ViewIds2.webViewContainer, webViewFragment)
                    transaction.commit()
                } else {
                    webViewFragment.resetFirstLoad()
                    webViewFragment.loadContent()
                }

                Log.d("Robin", "$startTime Time to commitFragment: ${(System.currentTimeMillis() - startTime)}")
            } else
                Exception("NotAdded()").printStackTrace()
        } catch (t: Throwable) {
            val ce = ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            ce.setInternalException(t)
            ReaderManager.reportError(ce)
        }

    }

    /**
     * Duplicate requests are dropped while a print is running. Single-column templateArticle and
     * templateMultiArticles pages print their HTML through WebPrintHelper. templateWebview pages
     * call the base print and then continue to the high-res image path, as every other template
     * name does.
     */
    override fun doPrint(simpleContent: SimpleContent<*>?) {
        if (isPrinting) {
            Log.d(TAG, "Print operation already in progress, ignoring duplicate request")
            return
        }
        isPrinting = true

        try {
            var bypassPrintService = false
            // Page types without a branch of their own are printed from their high-res images below
            when (templatePage?.originalTemplateName) {
                "templateArticle" -> {
                    bypassPrintService = !isMultiColumn
                }
                "templateWebview" -> {
                    super.doPrint(simpleContent)
                }
                "advert_html", "advert" -> {
                }
                "pdf" -> {
                }
                "jpeg" -> {
                }
                "advert_pdf" -> {
                }
                "page_pdf" -> {
                }
                "replica_pdf_page" -> {
                }
                "templateMultiArticles" -> {
                    bypassPrintService = !isMultiColumn
                }
                else -> {
                }
            }

            if (bypassPrintService) {
                // When rendered HTML exists, a fresh print WebView built from it is kept in
                // pendingWebView and printed once populated. Without HTML, the fragment's current
                // web view is printed instead. isPrinting is cleared in each completion callback,
                // or at once when there is no activity.
                activity?.also {
                    // Try to create the dynamic print WebView first
                    val printStarted = renderedHtml?.let { html ->
                        pendingWebView = WebPrintHelper.INSTANCE.createPrintWebView(
                            it,
                            html,
                            null,
                            mRootView,
                            webViewFragment?.webView,
                            isMultiColumn
                        ) { populatedWebView ->
                            printWebView(populatedWebView as WebView)
                            isPrinting = false
                        }
                    }

                    // Without rendered HTML, print the existing web view instead
                    if (printStarted == null) {
                        WebPrintHelper.INSTANCE.printWebView(
                            webViewFragment?.webView,
                            it
                        ) { webView ->
                            printWebView(webView as WebView)
                            isPrinting = false
                        }
                    }
                } ?: run {
                    // Activity is null, mark as not printing
                    isPrinting = false
                }
                return
            }

            // Downloads the page's high-res image, split into pagesInImage parts (1 when unknown).
            // An empty result is turned into a FILE_NOT_FOUND error so the user sees a toast.
            HighResImageDownloader.downloadHighRes(templatePage?.highResImageUrl, templatePage?.pagesInImage ?: 1, object : HighResImageDownloader.DownloadCallback {
                override fun onImagesReady(imageMap: Map<Int, ByteArray>) {
                    try {
                        if (imageMap.isEmpty()) {
                            onError(ContentException(ContentException.ErrorType2.FILE_NOT_FOUND, TAG))
                            return
                        }

                        printHighResImages(imageMap)
                        isPrinting = false

                    } catch (t: Throwable) {
                        handleError(t)
                    }
                }

                override fun onError(ce: ContentException) {
                    try {
                        if (ce != null) {
                            activity?.apply {
                                val connected = NetworkUtils.isConnected(this)
                                // Shows the internet message for a missing cache while offline, or
                                // for any connection error. For example, a missing cache while
                                // online gets the generic try-again message.
                                ReaderUtils.showToast(
                                        this,
                                        if (ce.error === ContentException.ErrorType2.MISSING_CACHE && !connected || ce.error === ContentException.ErrorType2.CONNECTION_ERROR) LocalizedStrings.translateWithFallback("goneWrongInternet", resources.getString(StringResIds.error_openingLink_offline)) else LocalizedStrings.translateWithFallback("goneWrongTryAgain", resources.getString(StringResIds.registration_form_error))
                                )
                            }
                        }
                        ReaderManager.reportError(ce)
                    } catch (ignore: Throwable) {
                        ignore.printStackTrace()
                    } finally {
                        // Runs on every outcome, including a toast that fails, so the print guard
                        // is always released.
                        isPrinting = false
                    }
                }
            })

        } catch (t: Throwable) {
            handleError(t)
        }

    }


    /**
     * Prints the high-resolution images through the PrintManager.
     */
    open fun printHighResImages(imageMap: Map<Int, ByteArray?>) {
        try {
            if (!usable() || imageMap.isEmpty()) {
                Log.w(TAG, "Cannot print: fragment not usable or no images available")
                return
            }
            // All images go into one print job through ImagePrintAdapter. With no print service, a
            // toast is shown and the caller's isPrinting reset still follows.
            val printManager = activity?.getSystemService(Context.PRINT_SERVICE) as? PrintManager
            if (printManager == null) {
                Toast.makeText(activity, StringResIds.error_print_notAvailable, Toast.LENGTH_SHORT).show()
                return
            }
            printManager.print(
                    getString(StringResIds.app_name) + " High-Res Images",
                    ImagePrintAdapter(imageMap),
                    PrintAttributes.Builder().build()
            )
            Log.d(TAG, "Started single print job for ${imageMap.size} high-res images")
        } catch (e: Throwable) {
            Log.e(TAG, "Failed to print images", e)
            Toast.makeText(activity, StringResIds.error_print_failedToPrint, Toast.LENGTH_SHORT).show()
            handleError(e)
        }
    }

    /**
     * Rebuilds the template web view after an orientation change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        try {
            // Acts only when the orientation actually changed. For the listed template names, the
            // web view fragment is dropped, isWebViewPending is set so the rebuilt view runs its
            // scroll script, a progress indicator is shown and generation is re-scheduled. Other
            // templates only get the layout and styling updates.
            if (this.mPreviousOrientation != newConfig.orientation) {
                frameWidth = 0
                frameHeight = 0

                updateRootLayout()
                if (templatePage?.templateName == "templateArticle" || templatePage?.templateName == "advert_html" || templatePage?.templateName == "templateSection" || templatePage?.templateName == "contents" || templatePage?.templateName == "templateContents") {

                    val fragment = webViewFragment
                    if (fragment is TemplateWebViewFragment) {
                        fragment.hideDotProgress()
                    }
                    webViewFragment = null
                    isWebViewPending = true
                    showProgressOnUi(false)
                    scheduleRefresh()

                }
                applyRootStyling()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {
        // Recorded before the base onCreate, so the logged timings include base creation.
        startTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)

    }

    /**
     * Clears this page's registered embeds first; a failure there is logged and does not stop
     * teardown. The child web view is removed only when the fragment manager has not saved its
     * state, because a commit after that throws. References are then dropped, and the
     * action-manager observer is removed after the base onDestroy.
     */
    override fun onDestroy() {
        try {
            // Clear embeds for this page
            templatePage?.id?.let { pageId ->
                SdkHolder.sdkManager?.readerManager?.embeddingManager?.let { embeddingManager ->
                    if (embeddingManager is MediaEmbeddingManager) {
                        val embedCount = embeddingManager.getEmbedRegistry().getEmbedCount(pageId)
                        if (embedCount > 0) {
                            embeddingManager.clearEmbeds(pageId)
                            Log.d(TAG, "Cleared $embedCount embeds for page '$pageId'")
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "Error clearing embeds in TemplatePageFragment onDestroy", e)
            // Don't prevent normal destruction flow
        }

        if (webViewFragment != null && !childFragmentManager.isStateSaved) {
            Log.e("Robin", "### Removing...")
            // Remove fragment
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(webViewFragment)
            transaction.commit()
        }
        mDelegate = null
        templatePage = null
        articles = null
        renderedHtml = null
        readerManager = null
        webViewFragment = null
        isPrinting = false
        super.onDestroy()

        try {
            ReaderManagerHolder.getReaderManager().actionManager.removeObserver(this)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, t))
        }

    }

    /**
     * Colours the root view with the styling manager's "reader_primary" colour, or white when none
     * is defined. It runs after views are set up and after orientation changes.
     */
    private fun applyRootStyling() {
        try {
            if (mRootView != null) {
                val primaryColor = ReaderManagerHolder.getReaderManager().stylingManager.getColorOrDefault("reader_primary", Color.WHITE)
                ReaderManagerHolder.getReaderManager().stylingManager.setViewColor(mRootView, "reader_primary", primaryColor)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }

    /**
     * Sets the web view container's aspect ratio from a string resource for the current
     * orientation. templateArticle pages have their ratio cleared. Nothing changes unless the root
     * is a ConstraintLayout and the resource string is non-empty.
     */
    open fun updateRootLayout() {
        try {
            if (mRootView is ConstraintLayout) {
                var aspectRatioConstraint: String? = null

                aspectRatioConstraint = if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getString(StringResIds.feedEdition_aspectRatio_landscape)
                } else {
                    getString(StringResIds.feedEdition_aspectRatio_portrait)
                }

                if (aspectRatioConstraint != null && aspectRatioConstraint.isNotEmpty()) {
                    val constraintLayout = mRootView as ConstraintLayout
                    val contentId = webViewContainer.id

                    val constraintSet = ConstraintSet()
                    constraintSet.clone(constraintLayout)
                    if (templatePage != null && templatePage?.templateName == "templateArticle") {
                        constraintSet.setDimensionRatio(contentId, null)
                    } else {
                        constraintSet.setDimensionRatio(contentId, aspectRatioConstraint)
                    }
                    constraintSet.applyTo(constraintLayout)

                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }

    /**
     * Puzzle sections get a dedicated message for connection and invalid-URL errors. Everything
     * else, including a failed cast of content, uses the base message.
     */
    public override fun getErrorMessage(error: BaseError?): String {
        try {
            val spread = content as PageSpread?
            val page = spread?.primaryPage

            if (page is TemplatePage) {
                if ((error === ContentException.ErrorType2.CONNECTION_ERROR || error === ContentException.ErrorType2.INVALID_URL) && "Puzzles".equals(page.section, true))
                    return getString(StringResIds.puzzles_error_message)
            }
        } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, t))
        }

        return super.getErrorMessage(error)
    }

    /**
     * The base handling runs first. The template error card then shows the same exception when it
     * is the active controller.
     */
    override fun handleFailure(ce: ContentException?, visibleToUser: Boolean) {
        super.handleFailure(ce, visibleToUser)
        try {
            if (errorViewController is TemplatePageErrorViewHolder) {
                (errorViewController as TemplatePageErrorViewHolder).showError(ce)
            }
        } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }

    /**
     * Frame size is reset whenever views are rebuilt, and the root colour is applied again.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)

        frameWidth = 0
        frameHeight = 0

        applyRootStyling()
    }

    /**
     * Runs the scroll script now if the template web view fragment exists. Otherwise it records
     * the request for showTemplateWebView to run later.
     */
    fun resetWebViewState() {
        if (webViewFragment is TemplateWebViewFragment) {
            (webViewFragment as TemplateWebViewFragment).scheduleScrollScript()
        } else
            isWebViewPending = true
    }

    /**
     * In dark mode both progress drawables are tinted white and nothing else happens. Otherwise
     * the configured brand colour is parsed and applied; a missing string or a parsed value of 0
     * leaves the default tint.
     */
    override fun showProgressDelayed() {
        super.showProgressDelayed()
        try {
            progressBar2?.apply {
                val sdkManager = SdkHolder.sdkManager
                if (sdkManager != null) {
                    val readerManager = sdkManager.readerManager
                    if (readerManager != null && readerManager.isDarkMode) {
                        indeterminateDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                        progressDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                        return
                    }
                }

                val brandColorString = SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
                if (!brandColorString.isNullOrEmpty()) {
                    val brandColorInt = ColorParser.parseColor(brandColorString)
                    if (brandColorInt != 0) {
                        progressDrawable?.setColorFilter(brandColorInt, PorterDuff.Mode.SRC_ATOP)
                        indeterminateDrawable?.setColorFilter(brandColorInt, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }

    }

    /**
     * TAG is the simple class name and labels every error report and log line in this class.
     */
    companion object {
        @JvmField
        val TAG: String = TemplatePageFragment::class.java.getSimpleName()
    }
}
