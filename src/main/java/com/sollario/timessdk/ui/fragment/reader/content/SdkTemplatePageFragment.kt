/*
 * Fills font, masthead and logo tokens in the rendered HTML before loading. It turns clicks on
 * images and linked pages into reader actions, and moves the web view container between top-margin
 * and bottom-padding targets taken from the delegate. Toolbar actions and insetsTask go through
 * animateTopMargin, which stores the targets in targetTopMargin and targetBottomPadding and then
 * either animates toward them or, inside animationLockUntil, applies them at once. restoreInsets
 * snaps the views onto the stored targets after an animation ends without being cancelled. Most
 * entry points catch every Throwable and report it through ReaderManager.reportError instead of
 * throwing.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.listener.TemplateGenerationListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import org.json.JSONObject
import unnamed.SdkHolder

open class SdkTemplatePageFragment : TemplatePageFragment() {

    /**
     * topInset and bottomInset are refreshed from the delegate's getPageNumber and getPagePosition
     * on TOOLBAR_CHANGED and in insetsTask.
     */
    open var topInset = 0
    open var bottomInset = 0
    /**
     * The running margin animation, if any; it is cancelled before a new one starts, on
     * configuration change and on destroy, so a single animator drives the container.
     */
    open var marginAnimator: ValueAnimator? = null
    /**
     * Last requested top margin of the web view container; restoreInsets, onResume and the
     * TOOLBAR_CHANGED check compare against it.
     */
    open var targetTopMargin = 0
    /**
     * Last requested bottom padding of the root view, 0 when there is no bottom navigation; the
     * animator reads it on every frame.
     */
    open var targetBottomPadding = 0

    /**
     * While true, onArticleClicked returns without doing anything; set by a plain clickedImage
     * click or a true BLOCK_READER_TOUCH flag, cleared by a false flag or by CLOSE_VIEW from
     * MEDIA_VIEW.
     */
    open var clickedImagePending = false

    // Until this time, margin changes are applied at once instead of being animated
    open var animationLockUntil = 0L

    /**
     * Supplies the web view fragment subclass that hosts the template HTML.
     */
    override fun createWebViewFragment(): PopupWebViewFragment = TemplateWebViewFragment()

    /**
     * Defers the real load by two passes through the root view's message queue; the inner step
     * removes any queued pendingTaskRunnable before posting it again, so repeated calls collapse
     * into one pending load. With a null mRootView nothing is posted and no load happens.
     */
    override fun loadArticles() {
        mRootView?.post {
            try {
                mRootView?.removeCallbacks(insetsTask)
                mRootView?.removeCallbacks(pendingTaskRunnable)
                mRootView?.post(pendingTaskRunnable)
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
            }
        }
    }

    /**
     * Prefers the delegate's current page id; a null or empty id falls back to the superclass
     * value.
     */
    override val imageGalleryScript: String? get() {
        val id = mDelegate?.getCurrentPageId()
        return if (!id.isNullOrEmpty()) id else super.imageGalleryScript
    }
    /**
     * Same fallback rule, using the delegate's edition title.
     */
    override val videoScript: String? get() {
        val script = mDelegate?.getEditionTitle()
        return if (!script.isNullOrEmpty()) script else super.videoScript
    }

    /**
     * Rewrites renderedHtml in place and only then hands off to super; a null renderedHtml returns
     * without starting the load. Each replace swaps every occurrence of its token.
     */
    override fun startTemplateLoad(templateEdition: TemplateEdition?, listener: TemplateGenerationListener?) {
        try {
            if (renderedHtml == null) return
            val config = SdkHolder.sdkManager?.configModel
            if (config != null) {
                val fonts = config.fonts
                // Names go in as they are; sizes become "<size>px", with 0 when missing; colours
                // are wrapped in rgb(...), so 10,20,30 becomes rgb(10,20,30) and a missing colour
                // becomes rgb(auto).
                if (fonts != null) {
                    renderedHtml = renderedHtml?.replace("StyleFont1Name", fonts.sectionfront?.headline?.name ?: "")
                    renderedHtml = renderedHtml?.replace("StyleFont2Name", fonts.sectionfront?.body?.name ?: "")
                    renderedHtml = renderedHtml?.replace("StyleFont3Name", fonts.article?.headline?.name ?: "")
                    renderedHtml = renderedHtml?.replace("StyleFont4Name", fonts.article?.body?.name ?: "")

                    renderedHtml = renderedHtml?.replace("1000px", "${fonts.sectionfront?.headline?.size ?: 0}px")
                    renderedHtml = renderedHtml?.replace("2000px", "${fonts.sectionfront?.body?.size ?: 0}px")
                    renderedHtml = renderedHtml?.replace("3000px", "${fonts.article?.headline?.size ?: 0}px")
                    renderedHtml = renderedHtml?.replace("4000px", "${fonts.article?.body?.size ?: 0}px")

                    renderedHtml = renderedHtml?.replace("darkgoldenrod", "rgb(" + (fonts.sectionfront?.headline?.color ?: "auto") + ")")
                    renderedHtml = renderedHtml?.replace("darkolivegreen", "rgb(" + (fonts.sectionfront?.body?.color ?: "auto") + ")")
                    renderedHtml = renderedHtml?.replace("dodgerblue", "rgb(" + (fonts.article?.headline?.color ?: "auto") + ")")
                    renderedHtml = renderedHtml?.replace("lightgoldenrodyellow", "rgb(" + (fonts.article?.body?.color ?: "auto") + ")")
                }
                // The masthead tokens are replaced with empty text in every branch that lacks a
                // value, so the raw {{{...}}} placeholders are not left in the page.
                val masthead = config.masthead
                if (masthead != null) {
                    renderedHtml = renderedHtml?.replace("{{{Edition.MastHeadLeft}}}", masthead.left?.value ?: "")
                    renderedHtml = renderedHtml?.replace("{{{Edition.MastHeadRight}}}", masthead.right?.value ?: "")
                } else {
                    renderedHtml = renderedHtml?.replace("{{{Edition.MastHeadLeft}}}", "")
                    renderedHtml = renderedHtml?.replace("{{{Edition.MastHeadRight}}}", "")
                }
            } else {
                renderedHtml = renderedHtml?.replace("{{{Edition.MastHeadLeft}}}", "")
                renderedHtml = renderedHtml?.replace("{{{Edition.MastHeadRight}}}", "")
            }

            // A pullout page first looks for a template section whose name matches the page's
            // section, ignoring case, and passes that section's logo URL through resolveLogoUrl. A
            // null or empty result falls back to the edition logo from sdkManager, then to empty
            // text.
            var logoUrl = ""
            if (templatePage?.isPullout() == true) {
                val template = templateEdition?.getTemplateSections()?.firstOrNull { it.getName().equals(templatePage?.getSection(), true) }
                template?.let { url -> logoUrl = resolveLogoUrl(url.getLogoUrl()) ?: "" }
            }
            if (logoUrl.isEmpty()) logoUrl = SdkHolder.sdkManager?.getLogo(templateEdition) ?: ""
            renderedHtml = renderedHtml?.replace("{{{Edition.Logo}}}", logoUrl)

            // Reached only after every substitution; an exception in any step skips the load and
            // is reported.
            super.startTemplateLoad(templateEdition, listener)

        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * Hook for subclasses to rewrite a section logo URL; the default returns it unchanged, and
     * loadArticles' caller turns null into empty text.
     */
    open fun resolveLogoUrl(url: String?): String? = url

    /**
     * Kept in a field so the removeCallbacks in loadArticles finds the same instance that was
     * posted; it reads pendingTask only when it runs, so an override of pendingTask takes effect.
     */
    private val pendingTaskRunnable = Runnable { pendingTask() }

    /**
     * Runs the superclass load only once a templatePage is set; otherwise the queued load does
     * nothing.
     */
    open val pendingTask: () -> Unit = fun() {
        if (templatePage != null) {
            super.loadArticles()
        }
    }

    /**
     * Refreshes the insets from the delegate. When the delegate's getPageIndex differs from the
     * container's current top margin, it starts a 400 ms animation toward that value. A container
     * without ConstraintLayout params counts as margin 0.
     */
    open val insetsTask: () -> Unit = fun() {
        try {
            topInset = mDelegate?.getPageNumber(templatePage) ?: 0
            bottomInset = mDelegate?.getPagePosition(templatePage) ?: 0
            if (mRootView != null) {
                webViewContainer?.let {
                    val padding = mDelegate?.getPageIndex(templatePage) ?: 0
                    val layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
                    val marginLP = layoutParams?.topMargin ?: 0
                    if (padding != marginLP) {
                        animateTopMargin(navbarHeight = padding, duration = 400L)
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * Drops any queued insetsTask before the page content is shown.
     */
    override fun showTemplateWebView(page: TemplatePage, content: String) {
        mRootView?.removeCallbacks(insetsTask)
        super.showTemplateWebView(page, content)
    }

    /**
     * Every path ends in super.handleAction, including the early return and the path after a
     * reported exception, so the superclass sees each action.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            when (action?.getName()) {
                Action.ActionName.UPDATE_SETTING -> {
                    if (action.getParams()?.containsKey(Action.ActionParam.FONT_SIZE) == true) {
                        // A null font size defaults to textSizeMedium, and a missing converter
                        // result gives scale 1.0. A non-String value throws and is reported, and
                        // fontScale stays as it was.
                        val fontSize = action.getParams()?.get(Action.ActionParam.FONT_SIZE)?.let { it as String } ?: "textSizeMedium"
                        fontScale = SdkHolder.sdkManager?.convertToTextSize(fontSize) ?: 1.0f
                        scheduleRefresh()
                    }
                }
                Action.ActionName.TOOLBAR_CHANGED -> {
                    topInset = mDelegate?.getPageNumber(templatePage) ?: 0
                    bottomInset = mDelegate?.getPagePosition(templatePage) ?: 0
                    val targetTopMargin = mDelegate?.getPageIndex(templatePage) ?: 0

                    // An animation already heading to the same margin is left running rather than
                    // restarted with a new duration.
                    val isAnimating = marginAnimator?.isRunning == true
                    if (isAnimating && this.targetTopMargin == targetTopMargin) return super.handleAction(action)

                    val currentMargin = (webViewContainer?.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin ?: 0
                    if (currentMargin != targetTopMargin) {
                        // The duration comes from DURATION only when that param is an Int, so 250
                        // gives 250 ms; any other value uses 400 ms.
                        val duration = (action.getParams()?.get(Action.ActionParam.DURATION) as? Int)?.toLong() ?: 400L
                        animateTopMargin(targetTopMargin, duration)
                    }
                }
                Action.ActionName.BLOCK_READER_TOUCH_PAGE_BROWSER, Action.ActionName.BLOCK_READER_TOUCH_DIALOG -> {
                    // Only a Boolean FLAG changes clickedImagePending; a missing or non-Boolean
                    // flag leaves it unchanged.
                    if (action.getParams()?.containsKey(Action.ActionParam.FLAG) == true)
                        (action.getParams()?.get(Action.ActionParam.FLAG) as? Boolean)?.let { clickedImagePending = it }
                }
                Action.ActionName.CLOSE_VIEW -> {
                    // Only the media view's close releases the click block; CLOSE_VIEW from any
                    // other origin keeps it.
                    if (action.getOrigin() == "MEDIA_VIEW")
                        clickedImagePending = false
                }
                else -> {}
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }

        return super.handleAction(action)
    }

    /**
     * A positive getPagePosition from the delegate counts as a bottom navigation being present.
     */
    open fun hasBottomNavigation(): Boolean {
        return (mDelegate?.getPagePosition(templatePage) ?: 0) > 0
    }

    /**
     * Applies the layout at once: it cancels the animation and opens a 600 ms window in which
     * animateTopMargin applies values instantly. The margin and padding then jump straight to the
     * delegate's values.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // The cancel marks the old animator's listener as cancelled, so its end callback does not
        // call restoreInsets.
        marginAnimator?.cancel()
        marginAnimator = null

        animationLockUntil = System.currentTimeMillis() + 600L

        val targetTopMargin = mDelegate?.getPageIndex(templatePage) ?: 0
        var bottomPaddingToApply = mDelegate?.getPagePosition(templatePage) ?: 0
        if (!hasBottomNavigation()) {
            bottomPaddingToApply = 0
        }

        webViewContainer?.let {
            val layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.apply {
                topMargin = targetTopMargin
                it.layoutParams = this
            }
        }

        // Top padding is forced to 0 here, as everywhere the root padding is set; only the bottom
        // varies.
        mRootView?.setPadding(
            mRootView?.paddingLeft ?: 0,
            0,
            mRootView?.paddingRight ?: 0,
            bottomPaddingToApply
        )

        // Stored so that restoreInsets and the next TOOLBAR_CHANGED check compare against the
        // values just applied.
        this@SdkTemplatePageFragment.targetTopMargin = targetTopMargin
        this@SdkTemplatePageFragment.targetBottomPadding = bottomPaddingToApply
    }

    /**
     * Moves the container's top margin to navbarHeight and the root's bottom padding to the bottom
     * navigation height, or 0 without one. Both are recorded as targets first, so restoreInsets
     * sees them even when no change is needed.
     */
    open fun animateTopMargin(navbarHeight: Int, duration: Long) {
        try {
            mRootView?.removeCallbacks(insetsTask)

            val rootView = mRootView ?: return
            val container = webViewContainer ?: return
            val layoutParams = container.layoutParams as? ConstraintLayout.LayoutParams ?: return

            val startTopMargin = layoutParams.topMargin
            val startBottomPadding = rootView.paddingBottom

            val bottomNavigationHeight = mDelegate?.getPagePosition(templatePage) ?: 0
            val bottomPaddingToApply = if (hasBottomNavigation()) {
                bottomNavigationHeight
            } else {
                0
            }

            targetTopMargin = navbarHeight
            targetBottomPadding = bottomPaddingToApply

            // Already at both targets: nothing starts, and a running animation is left alone.
            if (startTopMargin == navbarHeight && startBottomPadding == bottomPaddingToApply) {
                return
            }

            marginAnimator?.cancel()

            // Inside the lock window set by setupViews or onConfigurationChanged, the values are
            // applied without animation.
            if (System.currentTimeMillis() < animationLockUntil) {
                val lp = layoutParams
                lp.topMargin = navbarHeight
                container.layoutParams = lp
                rootView.setPadding(
                    rootView.paddingLeft,
                    0,
                    rootView.paddingRight,
                    bottomPaddingToApply
                )
                return
            }

            // Padding is animated only with a bottom navigation; otherwise frames leave it alone
            // and restoreInsets sets it to 0 at the end.
            val animateBottomPadding = bottomNavigationHeight > 0
            val animator = ValueAnimator.ofFloat(0f, 1f).apply {
                this.duration = duration
                interpolator = AccelerateInterpolator()
                addUpdateListener { valueAnimator ->
                    try {
                        val animatedFraction = valueAnimator.animatedValue as Float
                        // Linear blend toward the target field: start 0, target 120 and eased
                        // fraction 0.25 give 30. toInt truncates, so restoreInsets puts the exact
                        // target in place at the end.
                        val animatedMargin = (startTopMargin + (animatedFraction * (targetTopMargin - startTopMargin))).toInt()
                        (webViewContainer!!.layoutParams as? ConstraintLayout.LayoutParams)?.let { lp ->
                            lp.topMargin = animatedMargin
                            webViewContainer!!.layoutParams = lp
                        }
                        if (animateBottomPadding) {
                            val animatedBottomPadding = (startBottomPadding + (animatedFraction * (targetBottomPadding - startBottomPadding))).toInt()
                            mRootView?.let { root ->
                                root.setPadding(root.paddingLeft, 0, root.paddingRight, animatedBottomPadding)
                            }
                        }
                    } catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this@SdkTemplatePageFragment.javaClass.simpleName, t))
                    }
                }

                addListener(object : AnimatorListenerAdapter() {
                    // Set by a cancel, which ValueAnimator follows with an end callback; the flag
                    // keeps that callback from snapping to the targets.
                    var cancelled = false

                    override fun onAnimationCancel(animation: Animator) {
                        cancelled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!cancelled) {
                            restoreInsets()
                        }
                    }
                })
            }

            animator.start()
            // Stored after start, so the next call or lifecycle event can cancel it.
            marginAnimator = animator
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * While an image click is pending, every click is ignored and super is not called. Non-empty,
     * non-numeric values are handled here; empty or digits-only values go straight to super.
     */
    override fun onArticleClicked(value: String?, currentPage: Int?) {
        if (clickedImagePending) return

        try {
            if (!value.isNullOrEmpty() && !TextUtils.isDigitsOnly(value)) {
                // The plain clickedImage string opens the custom media view on the first article's
                // content item at currentPage. Unlike the JSON form, it adds the action manager's
                // default params, sets clickedImagePending and does not call super.
                if ("clickedImage" == value) {
                    val openCustomView = Action(Action.ActionName.OPEN_CUSTOM_VIEW, javaClass.simpleName)
                    SdkHolder.sdkManager?.readerManager?.getActionManager()?.addDefaultParams(openCustomView)
                    val templateArticle = articles?.get(0)
                    with(openCustomView) {
                        addParam(Action.ActionParam.CUSTOM_VIEW, "clickedImage")
                        addParam(Action.ActionParam.PAGE, content)
                        addParam(Action.ActionParam.PAGE_INDEX, mDelegate?.getPagePositionById(templatePage?.getId()))
                        addParam(Action.ActionParam.PAGE_GUID, templateArticle?.getId())
                        addParam(Action.ActionParam.EDITION, mDelegate?.getEdition())
                        addParam(Action.ActionParam.VALUE, currentPage)
                        addParam(Action.ActionParam.MEDIA_OBJECT,
                            if (currentPage != null && templateArticle != null) {
                                templateArticle.getAllContent()?.get(currentPage)
                            } else {
                                null
                            }
                        )
                    }
                    clickedImagePending = true
                    ReaderManagerHolder.getReaderManager()?.getActionManager()?.notify(openCustomView)
                } else {
                    try {
                        // Any other text is parsed as JSON; a parse error is reported, and super
                        // still runs from the finally block.
                        val json = JSONObject(value)
                        if (json.has("action")) {
                            // JSON such as {"action":"clickedImage","index":2} opens the media
                            // view on content item 2 without setting clickedImagePending.
                            if (json.getString("action") == "clickedImage") {
                                val action = json.getInt("index")
                                val openCustomView = Action(Action.ActionName.OPEN_CUSTOM_VIEW, javaClass.simpleName)
                                articles?.get(0).let { templateArticle ->
                                    openCustomView.apply {
                                        addParam(Action.ActionParam.CUSTOM_VIEW, "clickedImage")
                                        addParam(Action.ActionParam.PAGE, content)
                                        addParam(Action.ActionParam.PAGE_INDEX, mDelegate?.getPagePositionById(templatePage?.getId()))
                                        addParam(Action.ActionParam.PAGE_GUID, templateArticle?.getId())
                                        addParam(Action.ActionParam.EDITION, mDelegate?.getEdition())
                                        addParam(Action.ActionParam.VALUE, action)
                                        addParam(Action.ActionParam.MEDIA_OBJECT,
                                            if (templateArticle != null) {
                                                templateArticle.getAllContent()?.get(action)
                                            } else {
                                                null
                                            }
                                        )
                                    }
                                    ReaderManagerHolder.getReaderManager()?.getActionManager()?.notify(openCustomView)
                                }
                            }
                        } else {
                            // JSON with a pageGuid and no action selects that page. The delegate's
                            // position for the guid goes into both PAGE_INDEX and VALUE, and is
                            // null when there is no delegate.
                            if (json.has("pageGuid")) {
                                val url = json.getString("pageGuid")
                                val index = mDelegate?.getPagePositionById(url)
                                val action = Action(Action.ActionName.ARTICLE_SELECTED, PopupPageFragment.TAG)
                                action.apply {
                                    addParam(Action.ActionParam.PAGE_GUID, url)
                                    templatePage?.run {
                                        addParam(Action.ActionParam.EDITION_GUID, getEditionGuid())
                                    }
                                    addParam(Action.ActionParam.PAGE_INDEX, index)
                                    addParam(Action.ActionParam.VALUE, index)
                                }
                                ReaderManagerHolder.getReaderManager()?.getActionManager()?.notify(action)
                            }
                        }
                    }
                    catch (t: Throwable) {
                        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
                    } finally {
                        super.onArticleClicked(value, currentPage)
                    }
                }
            }
            else {
                super.onArticleClicked(value, currentPage)
            }
        } catch (t: Throwable) {
            // Outside the JSON path, a failure while building the action is reported and the click
            // still reaches super.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
            super.onArticleClicked(value, currentPage)
        }
    }

    /**
     * Snaps the container and root onto the stored targets, changing each only when it differs; it
     * is called when an animation ends without being cancelled.
     */
    open fun restoreInsets() {
        val layoutParams = webViewContainer?.layoutParams as? ConstraintLayout.LayoutParams
        if (layoutParams?.topMargin != targetTopMargin) {
            layoutParams?.apply {
                topMargin = targetTopMargin
                webViewContainer?.layoutParams = this
            }
        }
        mRootView?.let { rootView ->
            if (rootView.paddingBottom != targetBottomPadding) {
                rootView.setPadding(rootView.paddingLeft, 0, rootView.paddingRight, targetBottomPadding)
            }
        }
    }

    /**
     * On resume, the top margin follows the delegate's getPageCount. It is compared with the
     * stored target, not the live margin, and applied without animation.
     */
    override fun onResume() {
        super.onResume()

        val navBarHeight = mDelegate?.getPageCount() ?: 0
        if (targetTopMargin != navBarHeight) {
            val layoutParams = webViewContainer?.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.apply {
                topMargin = navBarHeight
                webViewContainer?.layoutParams = this
            }
            targetTopMargin = navBarHeight
        }
    }

    /**
     * The view starts at the getPageCount margin. The 600 ms lock makes animateTopMargin calls
     * right after creation apply instantly.
     */
    override fun setupViews(root: View?) {
        super.setupViews(root)

        animationLockUntil = System.currentTimeMillis() + 600L

        val navbarHeightForPadding = mDelegate?.getPageCount() ?: 0

        webViewContainer?.let {
            val layoutParams = it.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.apply {
                topMargin = navbarHeightForPadding
                webViewContainer?.layoutParams = this
            }
        }

        targetTopMargin = navbarHeightForPadding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The starting text scale comes from the SDK's current text size, or 1.0 when the manager
        // is absent.
        fontScale = SdkHolder.sdkManager?.currentTextSize ?: 1.0f
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Cancels the animation so no further frame touches the views, then stops observing
            // the action manager.
            marginAnimator?.cancel()
            marginAnimator = null

            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this)

        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    override fun onDestroyView() {
        // Drops a queued insetsTask before the view is torn down.
        mRootView?.removeCallbacks(insetsTask)
        super.onDestroyView()
    }
}
