/*
 * Displays a template page spread in the PDF page fragment it extends and fits the root view's
 * vertical padding to page values read from an IContentDelegate. Those values are cached in the
 * four size fields. Page-group loads are wrapped in PageGroupListener, which on the UI thread
 * refreshes the cache and padding before handing the spread to the caller's listener. A
 * TOOLBAR_CHANGED action re-checks the cache and schedules one delayed padding pass, and
 * UPDATE_SETTING toggles double-tap zoom. Errors in the Puzzles section get their own icon and
 * message, and exceptions are reported through ReaderManager.reportError rather than thrown.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.sollario.downloads.components.BaseError
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.threading.ThreadManager
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfDPSPageFragment
import com.sollario.timessdk.util.IContentDelegate
import unnamed.ColorParser
import unnamed.DrawableIds
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.StringUtils

//DPS template fragment
open class TemplateDpsPageFragment: PSPdfDPSPageFragment() {

    /**
     * When this is null, updatePageSizes treats every value as 0, while applyPadding keeps the
     * view's current padding.
     */
    open var mDelegate: IContentDelegate? = null

    // Last page size and padding reported by the delegate
    open var pageWidth = 0
    open var pageHeight = 0
    open var paddingTop = 0
    open var paddingBottom = 0
    
    /**
     * Held in a val and wrapped once in refreshRunnable, so the same Runnable instance reaches
     * both removeCallbacks and postDelayed; a new lambda on each call could not be removed.
     */
    open val refreshTask: () -> Unit = {
        applyPadding()
    }
    /**
     * The runnable calls refreshTask when it runs, not when it is built, so an overriding
     * refreshTask is the one executed.
     */
    private val refreshRunnable: Runnable = Runnable { refreshTask() }

    /**
     * Reads the page size and padding for [page] from the delegate and stores them.
     * Returns true when any of the values changed.
     */
    open fun updatePageSizes(page: TemplatePage): Boolean {
        // The four values are compared as a group and written together only if at least one
        // differs; for example, cached 0,0,0,0 against delegate values 800,1200,40,0 stores those
        // and returns true, and an identical second call returns false.
        try {
            val newWidth = mDelegate?.getPageNumber(page) ?: 0
            val newHeight = mDelegate?.getPagePosition(page) ?: 0
            val newPaddingTop = mDelegate?.getPageIndex(page) ?: 0
            val newPaddingBottom = mDelegate?.getPageIndexOrNull(page) ?: 0
            val needsUpdate = newWidth != pageWidth || newHeight != pageHeight ||
                newPaddingTop != paddingTop || newPaddingBottom != paddingBottom
            if (needsUpdate) {
                pageWidth = newWidth
                pageHeight = newHeight
                paddingTop = newPaddingTop
                paddingBottom = newPaddingBottom
                return true
            }
            return false
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e))
            return false
        }
    }



    /**
     * Stores the delegate's page size for the current page and applies its vertical
     * padding to the root view, keeping the view's own padding where the delegate has none.
     */
    open fun applyPadding() {
        try {
            // A null content returns quietly, but content that is not a PageSpread throws a
            // ClassCastException, which the Throwable catch reports.
            val spread = content as PageSpread? ?: return
            val page = spread.getPrimaryPage()
            if (page !is TemplatePage) return
            // Width and height are overwritten here without comparison, while the cached padding
            // fields are left as they were.
            pageWidth = mDelegate?.getPageNumber(page) ?: 0
            pageHeight = mDelegate?.getPagePosition(page) ?: 0
            val view = mRootView ?: return
            // This falls back to the view's padding only when the delegate or its result is null,
            // unlike updatePageSizes, which uses 0; with view top 16, bottom 8 and delegate values
            // 40 and null, padding becomes 40 and 8.
            val newTop = mDelegate?.getPageIndex(page) ?: view.paddingTop
            val newBottom = mDelegate?.getPageIndexOrNull(page) ?: view.paddingBottom
            // When both values already match, setPadding is skipped.
            if (newTop == view.paddingTop && newBottom == view.paddingBottom) return
            view.setPadding(view.paddingLeft, newTop, view.paddingRight, newBottom)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    override fun getErrorDrawable(error: BaseError?): Drawable? {
        try {
            val context = context
            if (context != null) {
                // This cast is not nullable, so null content throws, gets reported, and the method
                // falls through to the base drawable.
                val page = (content as PageSpread).primaryPage
                if (page is TemplatePage) {
                    // Only a connection error on a page whose section starts with "Puzzles" gets
                    // the refresh icon; every other case uses the base class drawable.
                    if (ContentException.ErrorType2.CONNECTION_ERROR == error &&
                        StringUtils.startsWith(page.section, "Puzzles", true)
                    ) {
                        return ContextCompat.getDrawable(context, DrawableIds.ic_refresh)
                    }
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e))
        }
        return super.getErrorDrawable(error)
    }

    override fun getEditionId(): String {
        return "template"
    }

    override fun loadPageGroup(
        pageGroup: PageSpread?,
        pageGroupListener: IContentManager.IContentListener<*>?
    ) {
        // The caller's listener is wrapped so that delivered content passes through
        // PageGroupListener, which updates the padding before the caller sees it.
        super.loadPageGroup(pageGroup, PageGroupListener(pageGroupListener as IContentManager.IContentListener<PageSpread?>?, pageGroup, this))
    }

    /**
     * Each branch ends in super.handleAction, so the base class still receives every action,
     * including null.
     */
    override fun handleAction(action: Action?): Boolean {
        try {
            if (action == null) return super.handleAction(null)
            when (action.name) {

                Action.ActionName.TOOLBAR_CHANGED -> {
                    // When the page sizes changed, re-apply the padding after a short delay.
                    val spread = content as PageSpread? ?: return super.handleAction(action)
                    val page = spread.getPrimaryPage()
                    if (page !is TemplatePage) return super.handleAction(action)
                    if (!updatePageSizes(page)) return super.handleAction(action)
                    // Removing the pending runnable before posting debounces bursts: toolbar
                    // changes at 0 ms and 200 ms produce a single applyPadding at about 533 ms.
                    // With no root view, nothing is scheduled, although the new sizes are already
                    // cached.
                    mRootView?.removeCallbacks(refreshRunnable)
                    mRootView?.postDelayed(refreshRunnable, 333)
                }

                Action.ActionName.UPDATE_SETTING -> {
                    // Apply the double-tap zoom setting to the PDF view.
                    if (action.params.containsKey(Action.ActionParam.FLAG) &&
                        action.params[Action.ActionParam.FLAG] as? String == "enableDoubleTap" &&
                        action.params.containsKey(Action.ActionParam.VALUE)
                    ) {
                        // A VALUE that is not a Boolean leaves the zoom setting unchanged.
                        val value = (action.params[Action.ActionParam.VALUE] as? Boolean) ?: return super.handleAction(action)
                        doubleTapZoomEnabled = value
                        pdfViewCtrl.setAllowDoubleTapZoom(value)
                    }
                }

                else -> {}
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e))
        }
        return super.handleAction(action)
    }

    override fun getDisplayMode(): String {
        return "template"
    }

    /**
     * The base teardown runs first, then this fragment is removed as an observer from the action
     * manager, if a reader manager exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            ReaderManagerHolder.getReaderManager()
                ?.getActionManager()
                ?.removeObserver(this)
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    /**
     * This tints after the base class has set up the progress display.
     */
    override fun showProgressDelayed() {
        super.showProgressDelayed()
        try {
            val progressBar = this.progressBar ?: return
            val sdkManager = SdkHolder.sdkManager
            val readerManager = sdkManager?.readerManager
            // In dark mode both drawables are tinted white and the method returns, so the brand
            // colour is never applied.
            if (readerManager?.isDarkMode() == true) {
                progressBar.indeterminateDrawable?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                val pd = progressBar.progressDrawable
                if (pd != null) pd.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
                return
            }
            // Apply brand color to the progress bar
            val color = SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
            // A null or empty brand colour, or one that parses to Color.TRANSPARENT, leaves the
            // default tint in place.
            if (color != null && !TextUtils.isEmpty(color)) {
                val colorInt = ColorParser.parseColor(color)
                if (colorInt != Color.TRANSPARENT) {
                    progressBar.progressDrawable?.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP)
                    progressBar.indeterminateDrawable?.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP)
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e))
        }
    }

    override fun getErrorMessage(error: BaseError?): String {
        try {
            // This uses the same condition as getErrorDrawable, so the Puzzles message appears
            // together with the refresh icon. A null content or a detached fragment throws here,
            // is reported, and falls back to the base message.
            val page = (content as PageSpread).primaryPage
            if (page is TemplatePage) {
                if (ContentException.ErrorType2.CONNECTION_ERROR == error &&
                    StringUtils.startsWith(page.section, "Puzzles", true)
                ) {
                    return getString(StringResIds.puzzles_error_message)
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, e))
        }
        return super.getErrorMessage(error)
    }

    /**
     * Holds the caller's listener, the requested page group and the fragment, so delivery can be
     * completed on the UI thread.
     */
    private class PageGroupListener(
        private val contentListener: IContentManager.IContentListener<PageSpread?>?,
        private val pageGroup: PageSpread?,
        private val fragment: TemplateDpsPageFragment
    ) : IContentManager.IContentListener<PageSpread?> {
        override fun deliverContent(content: PageSpread?) {
            onPageSpreadReady(content)
        }

        /**
         * Delivery may arrive on a worker thread, so the padding work and the caller's callback
         * are both posted to the UI thread.
         */
        private fun onPageSpreadReady(ps: PageSpread?) {
            // Copy the captured values into locals for the UI-thread callback.
            val listener = contentListener
            val spread = pageGroup
            val fragment = fragment

            ThreadManager.getInstance().postToUi {
                deliverContentOnMain(ps, listener, spread, fragment)
            }
        }

        /**
         * Failures go straight to the caller's listener on the current thread, without a UI post
         * or any padding change.
         */
        override fun failed(exception: ContentException?) {
            contentListener?.failed(exception)
        }

        companion object {
            private fun deliverContentOnMain(
                ps: PageSpread?,
                contentListener: IContentManager.IContentListener<PageSpread?>?,
                pageGroup: PageSpread?,
                fragment: TemplateDpsPageFragment
            ) {
                val page = ps?.primaryPage
                // Re-apply the padding only when the page sizes changed.
                if (page is TemplatePage && fragment.updatePageSizes(page)) {
                    fragment.applyPadding()
                }
                // The caller's listener is notified only after any padding change has been applied
                // on the UI thread.
                contentListener?.deliverContent(pageGroup)
            }
        }
    }
}
