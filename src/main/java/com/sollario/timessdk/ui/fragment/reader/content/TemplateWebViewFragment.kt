/*
 * Shows an HTML template page inside a popup web view and, for paged template articles, turns
 * horizontal scrolling into page snapping with a dot progress indicator. Arguments give the
 * template type, the scrolling and multicolumn flags, and the HTML source, which is pulled once
 * from the courier manager and cached. loadPage builds a base URL and posts loadContent2, which
 * injects a scroll-listener script and loads the HTML. When the page finishes loading, initPage2
 * sets up the layout. Scroll-range callbacks, scroll events and touch releases all update the
 * shared page count, current page, scale and animating state. Two JavaScript bridges let the page
 * report article taps, scrolling, commenting clicks and embed requests back to native code.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.page.PageFragment
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import com.sollario.reader_sdk.widget.DotProgressBar
import com.sollario.timessdk.ui.widget.SnappingWebView

import kotlin.math.roundToInt

import unnamed.BoolIds
import unnamed.DebugFlags
import unnamed.LayoutIds6
import unnamed.NetworkUtils
import unnamed.ReaderUtils
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.MediaEmbeddingManager
import unnamed.ViewIds
import unnamed.ViewIds2

/**
 * Popup web view fragment for templates. A flag, layoutPending, blocks scale tracking from the
 * moment HTML is loaded until the template's initPage call finishes. The fields pageWidth,
 * pageCount, recalculatedScrollX and currentPage together drive the paging maths.
 */
open class TemplateWebViewFragment(): PopupWebViewFragment() {

    companion object {
        @JvmField
        val TAG: String = TemplateWebViewFragment::class.java.simpleName
    }

    /**
     * Base URL used for loadDataWithBaseURL, or the URL loaded directly for "webview" content. Set
     * in loadPage.
     */
    open var popupTag: String? = null
    open var multicolumn = false
    open var mTemplateType: String? = null
    open var scrolling = false
    open var clickListener: ClickListener? = null
    /**
     * Set by scheduleScrollScript. initPage2 evaluates scrollScript once more and clears the flag
     * when it is still set.
     */
    open var scriptPending = false
    open var dotProgressBar: DotProgressBar? = null
    /**
     * Built in onViewCreated. It runs updateDotProgress and is posted with a debounce delay from
     * onRecalculatedScroll.
     */
    open var recalcRunnable: Runnable? = null
    open var animationDuration = 0
    open var pageWidth = 0
    open var pageHeight = 0
    /**
     * Last value reported by the web view's recalculated-scroll callback. It is divided by
     * pageWidth to get the page count and by pageCount to get the page width in the page hit test.
     */
    open var recalculatedScrollX = 0
    /**
     * True while a snap animation runs and for one more animationDuration after it ends. Page
     * updates, new snaps and swipe handling are skipped meanwhile.
     */
    open var animating = false
    open var pageCount = 0
    open var currentPage = 0
    open var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    open var webViewLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * True from the time non-"webview" HTML is handed to the web view until initPage2 or
     * onInitPageResult clears it. While it is set, onPageScaled ignores scale changes, so any
     * rescaling during setup is not taken for a user zoom.
     */
    private var layoutPending = false
    open val interpolator: TimeInterpolator = LinearInterpolator()
    /**
     * Cached courier HTML, so later loadPage calls reuse it without extracting again. Cleared in
     * resetFirstLoad.
     */
    private var courierContent: String? = null
    /**
     * On end, it syncs the dots to currentPage. It then waits another animationDuration before
     * clearing animating and unblocking touch, so a new swipe cannot start while the scroll is
     * settling.
     */
    open val animatorListener: Animator.AnimatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            try {
                dotProgressBar?.setCurrentPage(currentPage)
                webView?.postDelayed({ finishAnimating(this@TemplateWebViewFragment) }, animationDuration.toLong())
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            }
        }

        // Does nothing if the web view is already gone, which leaves animating set. No further
        // snap can then start on this instance.
        fun finishAnimating(fragment: TemplateWebViewFragment) {
            if (fragment.webView != null) {
                fragment.animating = false
                fragment.webView!!.setShouldBlockTouch(false)
            }
        }
    }
    open val showProgressRunnable: Runnable = Runnable { showProgress() }
    /**
     * Posted through mHandler by updateDotProgress, so the bar shows after the dots have been set
     * up.
     */
    private fun showProgress() {
        try {
            val dotProgressBar = dotProgressBar ?: return
            dotProgressBar.visibility = View.VISIBLE
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }
    open val updatePageRunnable: Runnable = Runnable { updatePage() }
    /**
     * Runs only for paged template articles at base scale, and not while animating. While zoomed,
     * scroll positions do not map to pages, so the dots are left as they are.
     */
    private fun updatePage() {
        try {
            if (!animating && "templateArticle".equals(mTemplateType, true) && contentType != "webview") {
                if (baseScale != currentScale) return
                calculateCurrentPage()
                val dotProgressBar = dotProgressBar
                dotProgressBar?.setCurrentPage(currentPage)
                if (DebugFlags.isDebug) Log.d("zoomtest", "mScroller: $currentPage")
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }
    /**
     * Treated as the unzoomed scale. Paging, dot updates and swipe snapping run only while
     * currentScale equals it. It falls back to 1.0 when there is no SDK manager.
     */
    var baseScale: Float = SdkHolder.sdkManager?.screenDensityScale ?: 1.0f
        private set
    var currentScale: Float = baseScale
        private set
    /**
     * Calls page-defined hooks. Each call is wrapped in its own try/catch, so a function the
     * template does not define does not stop the others.
     */
    open val scrollScript: String = "try { onActivePage(); } catch(e) {}\ntry { injectDigitalAdvert(); } catch(e) {}\ntry { loadMpuAdverts(); } catch(e) {}"

    /**
     * Debounces scroll-range changes. Each new value cancels the pending recalcRunnable and
     * reschedules it 333 ms later, so a burst of callbacks ends in a single updateDotProgress. A
     * value equal to the last one is ignored.
     */
    private fun onRecalculatedScroll(x: Int) {
        try {
            if (contentType != "webview" && "templateArticle".equals(mTemplateType, true) && recalculatedScrollX != x) {
                recalculatedScrollX = x
                if (DebugFlags.isDebug) Log.d("zoomtest", "OnRecalculatedScroll: $recalculatedScrollX")
                webView!!.removeCallbacks(recalcRunnable)
                webView!!.postDelayed(recalcRunnable, 333)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Recomputes pageCount at base scale only. With more than one page, it sets up the dots with
     * onDotSelected as the tap handler and posts showProgressRunnable. Otherwise it hides the bar.
     * For example, a scroll value of 1080 with a 1080 width gives 1 page, so the bar is GONE.
     */
    private fun updateDotProgress() {
        try {
            if (baseScale == currentScale) {
                if (DebugFlags.isDebug) Log.d("zoomtest", "mDotProgressUpdater: calculatePageCount")
                calculatePageCount()
                mHandler?.removeCallbacks(showProgressRunnable)
                if (pageCount > 1) {
                    if (dotProgressBar != null) {
                        dotProgressBar?.setup(currentPage, pageCount) { page -> onDotSelected(page) }
                        mHandler?.postDelayed(showProgressRunnable, 0)
                    }
                } else {
                    dotProgressBar?.visibility = View.GONE
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * A tap on the current dot does nothing. Any other dot sets currentPage and animates to it.
     */
    private fun onDotSelected(page: Int) {
        try {
            if (page != currentPage) {
                currentPage = page
                if (DebugFlags.isDebug) Log.d("zoomtest", "mDotProgressUpdater: scrollToPage")
                scrollToCurrentPage()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * The superclass is always called, but currentScale is not updated while layoutPending is set.
     * When zoomed away from baseScale, vertical scrolling is always enabled so the user can pan.
     * At base scale it stays disabled, except for "webview" content with the scrolling flag set.
     */
    override fun onPageScaled(view: WebView?, oldScale: Float, newScale: Float) {
        super.onPageScaled(view, oldScale, newScale)
        try {
            if (layoutPending) {
                return
            }
            currentScale = newScale
            webView?.let {
                if (baseScale != newScale) {
                    it.setDisableVerticalScroll(false)
                    return@let
                }
                it.setDisableVerticalScroll(contentType != "webview" || !scrolling)
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
        if (DebugFlags.isDebug) Log.d("zoomtest", "onScaleChanged: old: $oldScale, new: $currentScale")
    }

    /**
     * Turns off forced and algorithmic darkening so template colours show as authored. Darkening
     * uses the algorithmic-darkening setting from API 33 and force dark before that, each only if
     * the WebView feature is reported as supported. Any failure is passed to loadingCallback, not
     * to the error reporter.
     */
    override fun configureSettings() {
        super.configureSettings()
        try {
            val settings = webView!!.getSettings()
            if (Build.VERSION.SDK_INT >= 33) {
                if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false)
                }
            } else {
                if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
                    WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF)
                }
            }
            // Single-column template content gets a wide viewport at 100% initial scale.
            // Multicolumn and "webview" content keep the defaults.
            if (!multicolumn && contentType != "webview") {
                settings.setUseWideViewPort(true)
                webView!!.setInitialScale(100)
            }
            settings.setSupportZoom(true)
            settings.setBuiltInZoomControls(true)
            settings.setDisplayZoomControls(false)
        } catch (e: Exception) {
            if (loadingCallback != null) {
                loadingCallback!!.failed(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
    }

    /**
     * Third-party cookies are accepted only when the user is logged in or has a subscription. A
     * missing SDK or security manager counts as false. When enableCookies is false, this override
     * changes nothing.
     */
    override fun enableThirdPartyCookies() {
        super.enableThirdPartyCookies()
        try {
            if (enableCookies) {
                val isLoggedIn = SdkHolder.sdkManager?.readerManager?.securityManager?.isLoggedIn() == true
                val hasSubscription = SdkHolder.sdkManager?.readerManager?.securityManager?.hasSubscription() == true
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, isLoggedIn || hasSubscription)
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Reads the template arguments again, then finds the HTML: the cached courierContent, or else
     * a String from the courier manager when "arg_courier_id" is present. It then chooses popupTag
     * as the base URL and posts loadContent2 to the web view, so loading runs on the UI thread
     * after pending view work. Each missing input (web view, arguments, HTML, base URL) ends the
     * load, with a stack trace only in debug builds.
     */
    override fun loadPage() {
        try {
            if (webView != null) {
                val args = arguments
                if (args != null) {
                    popupContent = args.getString("popupContent")
                    mTemplateType = args.getString("templateType", "")
                    scrolling = args.getBoolean("templateIsScrolling")
                    multicolumn = args.getBoolean("templateIsMulticolumn")
                    val appendToUrl = args.getString("templateAppendToUrl")
                    var uriTarget: String? = null
                    if (TextUtils.isEmpty(courierContent)) {
                        if (args.containsKey("arg_courier_id")) {
                            val extracted = SdkHolder.sdkManager?.readerManager?.courierManager?.extractFromBundle(args)
                            if (extracted is String) {
                                uriTarget = extracted
                                courierContent = extracted
                            } else {
                                if (DebugFlags.isDebug) Exception("NoBundledTarget()").printStackTrace()
                            }
                        } else {
                            if (DebugFlags.isDebug) Exception("NoCourierId()").printStackTrace()
                        }
                    } else {
                        uriTarget = courierContent
                    }
                    if (!TextUtils.isEmpty(uriTarget)) {
                        // A template URL is cut to its directory, including the last slash, so
                        // relative assets resolve next to it. For example, "a/templates/page.html"
                        // becomes "a/templates/".
                        if (url.contains("templates")) {
                            val substring = url.substring(0, url.lastIndexOf("/") + 1)
                            popupTag = substring
                        } else if (contentType == "webview" || contentType == "advert") {
                            popupTag = url
                        } else {
                            // For other content, the base is the extracted content directory as a
                            // file URL. If that argument is missing or empty, popupTag stays as
                            // before.
                            val extractedFile = args.getString("popupContentDir")
                            if (extractedFile != null && extractedFile.length > 0) popupTag = "file://$extractedFile"
                        }
                        // The suffix is appended only when there is a non-empty base to append it
                        // to.
                        if (!TextUtils.isEmpty(appendToUrl) && popupTag != null && popupTag!!.length > 0) popupTag = popupTag + appendToUrl
                        if (popupTag != null && popupTag!!.length > 0) {
                            webView!!.post(Runnable { loadContent2(this@TemplateWebViewFragment, uriTarget, "text/html") })
                        } else {
                            if (DebugFlags.isDebug) Exception("NoRootUrl()").printStackTrace()
                        }
                    } else {
                        if (DebugFlags.isDebug) Exception("NoBundledTarget()").printStackTrace()
                    }
                } else {
                    if (DebugFlags.isDebug) Exception("NoArgs()").printStackTrace()
                }
            } else {
                if (DebugFlags.isDebug) Exception("NoWebView()").printStackTrace()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * For "webview" content, loads popupTag as a URL when online, so the target HTML itself is not
     * used. Offline, it shows the offline view and reports CONNECTION_ERROR to pageCallback. Other
     * content is hidden and marked layoutPending, passed through the widget manager when one
     * exists, and loaded as HTML with popupTag as base. It is revealed later by initPage2 or a
     * bridge call.
     */
    private fun loadContent2(fragment: TemplateWebViewFragment, target: String?, mimeType: String) {
        try {
            if (fragment.webView != null && target != null) {
                if ("webview" == fragment.contentType) {
                    val context = fragment.webView!!.getContext()
                    if (NetworkUtils.isConnected(context)) {
                        if (fragment.popupTag != null) {
                            fragment.webView!!.loadUrl((fragment.popupTag)!!)
                        }
                    } else {
                        fragment.showOfflineView()
                        val callback = fragment.pageCallback
                        if (callback != null) {
                            callback.failed(ContentException(ContentException.ErrorType2.CONNECTION_ERROR, TAG))
                        }
                    }
                } else {
                    fragment.setWebViewVisible(false)
                    fragment.layoutPending = true
                    val widgetManager = ReaderManagerHolder.getReaderManager().widgetManager
                    val contentData = if (widgetManager != null) widgetManager.processHtml(target) else null
                    // Falls back to the raw HTML when there is no widget manager or it returns
                    // null.
                    val pageHtml = contentData ?: target
                    // The scroll-listener script is appended before the closing body tag when there is one
                    val finalHtml = if (pageHtml.contains("</body>", true)) pageHtml.replace("</body>", "<script>" + fragment.buildScrollScript() + "</script></body>", true) else pageHtml + "<script>" + fragment.buildScrollScript() + "</script>"
                    fragment.webView!!.loadDataWithBaseURL(fragment.popupTag, finalHtml, mimeType, "UTF-8", "")
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Rounds the scroll value divided by the page width. For example, 3240 / 1080 = 3 pages, and
     * 3300 / 1080 ≈ 3.06 also rounds to 3. It does nothing until the fragment is added and both
     * values are positive, so pageCount keeps its old value, 0 at first.
     */
    open fun calculatePageCount() {
        try {
            if (isAdded() && pageWidth > 0 && recalculatedScrollX > 0) {
                if (DebugFlags.isDebug) Log.d("zoomtest", "calculatePageCount: $currentScale")
                val pc = (recalculatedScrollX.toDouble() / pageWidth).roundToInt()
                if (pc != pageCount) pageCount = pc
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Finds the page that holds the viewport's horizontal midpoint. For example, with pageWidth
     * 1080, pageCount 3 and recalculatedScrollX 3240, w is 1080. A scrollX of 1080 gives x = 1620,
     * which fails page 0 (1620 < 1080) and matches page 1 (980 < 1620 < 2160). The 100 px slack
     * lets a point just before a page start count for that page. If no page matches, or pageCount
     * is 0, currentPage is unchanged.
     */
    open fun calculateCurrentPage() {
        try {
            val scrollX = webView!!.getScrollX()
            val x = pageWidth / 2 + scrollX
            if (DebugFlags.isDebug) {
                Log.d("zoomtest", "calculateCurrentPage scrollX: $scrollX")
                Log.d("zoomtest", "calculateCurrentPage midX: $x")
            }
            if (pageCount <= 0) return
            val w = recalculatedScrollX / pageCount
            if (DebugFlags.isDebug) Log.d("zoomtest", "calculateCurrentPage w: $w")
            var i = 0
            while (i < pageCount) {
                if (x < (i + 1) * w && x > i * w - 100) {
                    currentPage = i
                    break
                }
                i++
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Animates scrollX to pageWidth × currentPage, for example 1080 × 2 = 2160, over
     * animationDuration. Touch is blocked and animating is set until animatorListener clears them.
     * A call during an animation is ignored, so the page it asked for is not scrolled to.
     */
    open fun scrollToCurrentPage() {
        try {
            if (!animating) {
                if (DebugFlags.isDebug) Log.d("zoomtest", "scrollToPage: $currentPage")
                animating = true
                webView!!.setShouldBlockTouch(true)
                val animator: ObjectAnimator = ObjectAnimator.ofInt(webView, "scrollX", pageWidth * currentPage)
                animator.setInterpolator(interpolator)
                animator.addListener(animatorListener)
                animator.setDuration(animationDuration.toLong()).start()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Wires up the dot bar, the debounced scroll-range callback and, for paged template articles
     * only, swipe snapping. It then records the root view's first non-zero measured size as the
     * page size. The layout listener removes itself after the first measurement, so later resizes
     * do not change pageWidth here. onPageLoaded may overwrite it with the web view's size.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            dotProgressBar = view.findViewById(ViewIds2.dotProgressBar)
            recalcRunnable = Runnable(){ updateDotProgress() }
            webView!!.setOnRecalculatedScrollCallback { x -> onRecalculatedScroll(x) }
            if (contentType != "webview" && !scrolling && "templateArticle".equals(mTemplateType, true)) {
                (webView as SnappingWebView).shouldSnapToPage = true
                (webView as SnappingWebView).touchListener = object : SnappingWebView.TouchListener {
                    override fun onTouchDown(ev: MotionEvent?){
                    }

                    // Handles only single-finger releases at base scale when neither the web view
                    // nor an animation is blocking. A move past the paging touch slop steps
                    // currentPage by dir, clamped to 0..pageCount−1. For example, page 2 of 3 plus
                    // 1 stays 2, and pageCount 0 gives 0. A shorter move keeps the page and snaps
                    // back to it. Returning true consumes the release; false leaves it to the web
                    // view.
                    override fun onTouchUp(ev: MotionEvent?, dir: Int, dist: Int): Boolean {
                        try {
                            if (dist != 0 && baseScale == currentScale && !webView!!.isShouldBlockTouch() && !animating && ev != null && ev.getPointerCount() == 1) {
                                if (dist > ViewConfiguration.get(webView!!.getContext()).getScaledPagingTouchSlop()) {
                                    currentPage = (currentPage + dir).coerceIn(0, maxOf(pageCount - 1, 0))
                                }
                                if (DebugFlags.isDebug) Log.d("zoomtest", "motionUp $currentPage")
                                scrollToCurrentPage()
                                return true
                            }
                        } catch (t: Throwable) {
                            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                        }
                        return false
                    }
                }
            }
            animationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
            mRootView?.let {
                val treeObserver = it.getViewTreeObserver()
                treeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
            }
            // The null check on globalLayoutListener skips callbacks that arrive after
            // releaseResources has cleared the field.
            globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                try {
                    if (globalLayoutListener != null && view.measuredWidth > 0 && view.measuredHeight > 0) {
                        pageWidth = view.measuredWidth
                        pageHeight = view.measuredHeight
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener)
                        globalLayoutListener = null
                    }
                } catch (t: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                }
            }
            view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Both bridges are registered, so the page can reach the same handlers under either name. A
     * PopupPageFragment parent also registers its widget interface on this web view.
     */
    override fun setupViews(root: View) {
        super.setupViews(root)
        try {
            if (webView != null) {
                webView!!.addJavascriptInterface(CompatJsInterface(), "AndroidInterface")
                webView!!.addJavascriptInterface(MainJsInterface(), "AndroidInterface2")
                val fragment = getParentFragment()
                if (fragment is PopupPageFragment) {
                    (fragment as? PopupPageFragment)?.registerWidgetInterface(webView)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Sets the page size from the web view and runs initPage2 at once when it is measured.
     * Otherwise it waits for the first layout with a non-zero size, replacing any earlier waiting
     * listener. The superclass is called last in every case.
     */
    override fun onPageLoaded(view: WebView, url: String) {
        if (webView != null) {
            try {
                if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                    pageWidth = view.measuredWidth
                    pageHeight = view.measuredHeight
                    initPage2(view.measuredWidth, view.measuredHeight)
                } else {
                    // Wait until the web view has been measured before initialising the page
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(webViewLayoutListener)
                    webViewLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            try {
                                // Clearing the field before removal makes a second callback in the
                                // same pass do nothing, so initPage2 runs once per wait.
                                if (view.measuredWidth > 0 && view.measuredHeight > 0 && webViewLayoutListener != null) {
                                    webViewLayoutListener = null
                                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                                    initPage2(view.measuredWidth, view.measuredHeight)
                                }
                            } catch (t: Throwable) {
                                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                            }
                        }
                    }
                    view.getViewTreeObserver().addOnGlobalLayoutListener(webViewLayoutListener)
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            }
        }
        super.onPageLoaded(view, url)
    }

    /**
     * Does not call the superclass. For "webview" content, which loadContent2 loads by URL without
     * the injected script, it evaluates the scroll-listener script here instead.
     */
    override fun startLoadTimeout(view: WebView, url: String) {
        try {
            if ("webview" == contentType) webView!!.evaluateJavascript(buildScrollScript(), null)
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * For non-"webview" content, http and https links are not loaded in place. They become an
     * OPEN_URI action, with external query parameters appended when present, and return true.
     * mailto links in any content type become OPEN_EMAIL with the scheme prefix removed, for
     * example "mailto:name" gives "name". Everything else, and any failure, goes to the
     * superclass.
     */
    override fun shouldHandleUri(view: WebView?, url: Uri?): Boolean {
        var viewType = "webview"
        if (url != null) {
            try {
                if ("webview" != contentType && url.getScheme() != null && (url.getScheme().equals("http", true) || url.getScheme().equals("https", true))) {
                    var finalUri: Uri?
                    try {
                        // If appending the query parameters throws, the original URI is used, so
                        // the link still opens.
                        val qValues = getExternalQueryParameters()
                        if (qValues != null && qValues.size > 0) {
                            finalUri = Uri.parse(ReaderUtils.appendQueryParams(url.toString(), qValues))
                        } else {
                            finalUri = url
                        }
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                        finalUri = url
                    }
                    val action = Action()
                    action.setName(Action.ActionName.OPEN_URI)
                    SdkHolder.sdkManager?.readerManager?.actionManager?.addDefaultParams(action)
                    if (finalUri != null) {
                        val uriString = finalUri.toString()
                        // Links to PDFs, checked on both the final and the original URI, open in a
                        // PDF fragment or the browser, depending on the boolean resource. Other
                        // links keep the "webview" view type.
                        if (uriString.endsWith(".pdf") || url.toString().endsWith(".pdf")) {
                            viewType = if (
                                resources.getBoolean(BoolIds.flag_reader_openPdfLinksInFragment)) {
                                "pdfFragment"
                            } else {
                                "browser"
                            }
                        }
                    }
                    action.addParam(Action.ActionParam.CUSTOM_VIEW, viewType)
                    action.addParam(Action.ActionParam.URI, finalUri.toString())
                    SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
                    return true
                }
                if (url.getScheme().equals("mailto", true)) {
                    val action = Action()
                    action.setName(Action.ActionName.OPEN_EMAIL)
                    SdkHolder.sdkManager?.readerManager?.actionManager?.addDefaultParams(action)
                    action.addParam(Action.ActionParam.EMAIL, url.toString().replace("mailto:", ""))
                    SdkHolder.sdkManager?.readerManager?.actionManager?.notify(action)
                    return true
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            }
        }
        return super.shouldHandleUri(view, url)
    }

    /**
     * releaseResources runs on both view and fragment destruction. It nulls what it releases, so
     * the second call only removes listeners that are already gone.
     */
    override fun onDestroyView() {
        releaseResources()
        super.onDestroyView()
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    /**
     * Releases the dot bar and detaches both layout listeners before nulling them. The listeners
     * check these fields, so a late callback does nothing.
     */
    open fun releaseResources() {
        try {
            dotProgressBar?.release()
            dotProgressBar = null
            mRootView?.let {
                val treeObserver = it.getViewTreeObserver()
                treeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
            }
            globalLayoutListener = null
            webView?.let {
                val treeObserver = it.getViewTreeObserver()
                treeObserver?.removeOnGlobalLayoutListener(webViewLayoutListener)
            }
            webViewLayoutListener = null
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Orientation is compared before the superclass handles the new configuration. On a change
     * with loaded content, the web view is hidden and the field set to null.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val orientationChanged = mCurrentOrientation != newConfig.orientation
        super.onConfigurationChanged(newConfig)
        if (orientationChanged) {
            try {
                if (webView != null && !TextUtils.isEmpty(url)) {
                    setWebViewVisible(false)
                    webView = null
                }
            } catch (e: Exception) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
            }
        }
    }

    /**
     * Tells the page it is no longer active before the fragment pauses. The result is ignored and
     * errors are only printed.
     */
    override fun onPause() {
        try {
            webView?.evaluateJavascript("javascript:onUnactivePage();") { r: String? -> }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        super.onPause()
    }

    /**
     * Dropping the cached courier HTML makes the next loadPage extract it again.
     */
    override fun resetFirstLoad() {
        courierContent = null
        super.resetFirstLoad()
    }

    /**
     * Non-template or "webview" content is simply shown and unblocked. A template article is reset
     * to page 0 at base scale. Multicolumn layouts call the page's initPage with the size in CSS
     * pixels, for example 1080×1920 at scale 3 gives initPage(360, 640). Single-column layouts are
     * shown and text selection is turned off. layoutPending is cleared by onInitPageResult once
     * the script returns, or at once if the fragment is detached.
     */
    fun initPage2(measuredWidth: Int, measuredHeight: Int) {
        try {
            if (!"templateArticle".equals(mTemplateType, true) || contentType == "webview") {
                setWebViewVisible(true)
                layoutPending = false
            } else {
                currentPage = 0
                currentScale = baseScale
                webView!!.setDisableVerticalScroll(!scrolling)
                val js: String
                if (multicolumn) {
                    val scale = SdkHolder.sdkManager?.screenDensityScale ?: 1f
                    js = "javascript:initPage(" + (measuredWidth / scale).roundToInt() + ", " + (measuredHeight / scale).roundToInt() + ");"
                } else {
                    setWebViewVisible(true)
                    js = "document.documentElement.style.webkitUserSelect='none';"
                }
                Log.d(TAG, "initPage: $js")
                try {
                    if (isAdded() && webView != null) {
                        webView!!.evaluateJavascript(js) { onInitPageResult() }
                    } else {
                        layoutPending = false
                    }
                } catch (t: Throwable) {
                    ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
                }
            }
            // Evaluates the scroll script once more if scheduleScrollScript asked for it, then
            // clears the request.
            if (scriptPending && webView != null) {
                webView!!.evaluateJavascript(scrollScript) { r -> }
                scriptPending = false
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Called from the JavaScript result callback. Posting puts the state reset on the UI thread
     * after the page has applied its layout, and only then is layoutPending lifted for
     * onPageScaled.
     */
    private fun onInitPageResult() {
        try {
            webView?.post {
                currentScale = baseScale
                webView?.setDisableVerticalScroll(!scrolling)
                layoutPending = false
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Adds a one-time, passive, capturing scroll listener on the document. The first scroll
     * anywhere in the page calls onContentScrolled on whichever bridge exists, and later scrolls
     * call nothing. If neither bridge is defined, no listener is added.
     */
    open fun buildScrollScript(): String {
        return """
(function() {
    function handleScroll() {
        if (typeof AndroidInterface !== 'undefined') {
            AndroidInterface.onContentScrolled();
        }
        if (typeof AndroidInterface2 !== 'undefined') {
            AndroidInterface2.onContentScrolled();
        }
    }
    
    if (typeof AndroidInterface !== 'undefined' || typeof AndroidInterface2 !== 'undefined') {
        document.addEventListener('scroll', handleScroll, { 
            once: true, 
            passive: true, 
            capture: true 
        });
    }
})();
""".trimIndent()}
    private fun evaluateScrollScript() {
        try {
            webView!!.evaluateJavascript(scrollScript) { result -> ignoreScriptResult(result) }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
    /**
     * Sets scriptPending before posting, so even after the posted run the next initPage2 evaluates
     * scrollScript again.
     */
    fun scheduleScrollScript() {
        try {
            scriptPending = true
            webView?.post(Runnable { evaluateScrollScript() })
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
    private fun ignoreScriptResult(result: String?) {}
    /**
     * For paged template articles not being animated, it coalesces scroll events. It removes any
     * pending updatePageRunnable before posting a new one, so only one page update stays queued.
     */
    override fun onWebScrolled(l: Int, t: Int, oldl: Int, oldt: Int) {
        try {
            if (!animating && !scrolling && "templateArticle".equals(mTemplateType, true)) {
                mUIHandler?.let {
                    it.removeCallbacks(updatePageRunnable)
                    it.post(updatePageRunnable)
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so the bar keeps its layout space, unlike the single-page
     * case in updateDotProgress.
     */
    fun hideDotProgress() {
        try {
            val dotProgressBar = dotProgressBar ?: return
            dotProgressBar.visibility = View.INVISIBLE
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
        }
    }

    fun registerClickListener(templateAndroidInterface: ClickListener?) {
        clickListener = templateAndroidInterface
    }

    /**
     * Reads the same four arguments as loadPage, so they are already set when onViewCreated
     * decides on swipe snapping.
     */
    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        if (args != null) {
            try {
                popupContent = args.getString("popupContent")
                mTemplateType = args.getString("templateType", "")
                scrolling = args.getBoolean("templateIsScrolling")
                multicolumn = args.getBoolean("templateIsMulticolumn")
            } catch (e: Exception) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
            }
        }
    }

    /**
     * Uses the crossword-club offline text when the URL contains "crosswordclub", otherwise the
     * generic text.
     */
    override fun setupOfflineViews() {
        super.setupOfflineViews()
        try {
            val offlineText1 = offlineContainer?.findViewById<TextView?>(ViewIds.offlineText1)
            if (offlineText1 != null) offlineText1.setText(if (url.contains("crosswordclub")) StringResIds.webview_offline_crosswordclub_text1 else StringResIds.webview_offline_text1)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this@TemplateWebViewFragment.javaClass.getSimpleName(), t))
        }
    }

    /**
     * Bridge exposed to page scripts as "AndroidInterface". Its annotated methods are called by
     * the WebView off the UI thread, so UI work is posted or run on the UI thread.
     */
    inner class CompatJsInterface() {

        @JavascriptInterface
        fun articleSelected(uri: String?) {
            try {
                webView?.let {
                    it.postDelayed({unblockWebView(this@TemplateWebViewFragment)}, 0)
                }
                clickListener?.onArticleSelected(uri, currentPage)
                mUIHandler?.let {
                    it.postDelayed({ enableTouch(this@TemplateWebViewFragment) }, 100)
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            }
        }

        private fun unblockWebView(fragment: TemplateWebViewFragment) {
            try {
                fragment.webView!!.refreshScrollRange()
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            }
        }

        private fun enableTouch(fragment: TemplateWebViewFragment) {
            fragment.setWebViewVisible(true)
        }

        @JavascriptInterface
        fun onContentScrolled() {
            try {
                getActivity()?.runOnUiThread { notifyPageScrolled(this@TemplateWebViewFragment) }
            } catch (e: Exception) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
            }
        }

        @JavascriptInterface
        fun pageJump(uri: String?) {
            // Handled exactly like an article tap.
            articleSelected(uri)
        }

        private fun notifyPageScrolled(fragment: TemplateWebViewFragment) {
            val parent = fragment.getParentFragment()
            (parent as? PageFragment)?.hideProgressOnUi()
        }

        @JavascriptInterface
        fun coralCommenting(target: String?) {
            if ("CoralBtnClick" == target) {
                val fragment = getParentFragment()
                (fragment as? PageFragment)?.getCommentingPresenter()?.openCommentsOnBackground("template")
            }
        }

    }

    /**
     * Bridge exposed as "AndroidInterface2". It has the same article, scroll and commenting
     * handlers as CompatJsInterface, plus embed opening.
     */
    inner class MainJsInterface() {

        /**
         * Looks up the embed by index within the page identified by pageId. The embed opens only
         * if the embedding manager is a MediaEmbeddingManager and has data for it. Otherwise the
         * missing entry, with the page's embed count, or the wrong manager type is logged.
         */
        private fun loadEmbed(assetIndex: Int, pageId: String, fragment: TemplateWebViewFragment) {
            val engine = SdkHolder.sdkManager?.readerManager?.embeddingManager

            if (engine is MediaEmbeddingManager) {
                val embed = engine.getEmbedData(assetIndex, pageId)

                if (embed != null) {
                    val context = fragment.requireContext()
                    engine.openEmbed(context, embed) {}
                } else {
                    val total = engine.getEmbedRegistry().getEmbedCount(pageId)
                    Log.e(TAG, "Embed data missing - Page: '$pageId', Index: $assetIndex, Total: $total")
                }
            } else {
                Log.w(TAG, "EmbeddingManager is not MediaEmbeddingManager")
            }
        }

        @JavascriptInterface
        fun articleSelected(uri: String?) {
            try {
                webView?.let {
                    it.postDelayed({ unblockWebView(this@TemplateWebViewFragment) }, 0)
                }
                clickListener?.onArticleSelected(uri, currentPage)
                mUIHandler?.let {
                    it.postDelayed({ enableTouch(this@TemplateWebViewFragment)}, 100)
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            }
        }

        private fun unblockWebView(fragment: TemplateWebViewFragment) {
            try {
                fragment.webView!!.refreshScrollRange()
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t))
            }
        }

        private fun enableTouch(fragment: TemplateWebViewFragment) {
            fragment.setWebViewVisible(true)
        }

        @JavascriptInterface
        fun onContentScrolled() {
            try {
                getActivity()?.runOnUiThread { notifyPageScrolled(this@TemplateWebViewFragment) }
            } catch (e: Exception) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
            }
        }
        private fun notifyPageScrolled(fragment: TemplateWebViewFragment) {
            val parent = fragment.getParentFragment()
            (parent as? PageFragment)?.hideProgressOnUi()
        }

        @JavascriptInterface
        fun coralCommenting(btnClick: String?) {
            if ("CoralBtnClick" == btnClick) {
                val fragment = this@TemplateWebViewFragment
                val parent = fragment.getParentFragment()
                (parent as? PageFragment)?.getCommentingPresenter()?.openCommentsOnBackground("template")
            }
        }

        @JavascriptInterface
        fun openEmbed(assetIndex: Int) {
            try {
                val content = popupContent
                if (content != null) {
                    getActivity()?.runOnUiThread(Runnable { loadEmbed(assetIndex, content, this@TemplateWebViewFragment) })
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error in openEmbed", e)
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e))
            }
        }
    }

    override fun getLayout(): Int {
        return LayoutIds6.fragment_template_webview
    }

    /**
     * Receives article taps from either bridge, with the page shown at tap time.
     */
    interface ClickListener {
        fun onArticleSelected(value: String?, currentPage: Int?)
    }
}
