/*
 * Displays a PDF rear-cover page and, when a page group's primary page is a TemplatePage, sets the
 * root view's padding from values supplied by an optional delegate; it also customises error
 * visuals and the progress bar tint. Page groups pass through loadPageGroup, where a
 * PageGroupDelivery wrapper recomputes the stored insets on the UI thread and applies padding if
 * they changed, then hands the group to the caller's listener. Toolbar-change actions recompute
 * the insets as well, but apply padding through a delayed, debounced runnable. topInset and
 * bottomInset are shared state written by both updateInsets and updatePadding. Most overrides
 * report caught exceptions to ReaderManager instead of rethrowing them.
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
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfRearCoverFragment
import com.sollario.timessdk.util.IContentDelegate

import unnamed.ColorParser
import unnamed.DrawableIds
import unnamed.SdkHolder
import unnamed.StringResIds

open class TemplatePdfRearCoverFragment : PSPdfRearCoverFragment() {

    /**
     * Last top value read from the delegate's getPageNumber, compared by updateInsets to detect a
     * change; 0 when no delegate is set.
     */
    open var topInset: Int = 0

    /**
     * Last bottom value read from the delegate's getPagePosition; paired with topInset so a change
     * in either one counts as a change.
     */
    open var bottomInset: Int = 0

    /**
     * Source of all inset and padding values; while null, insets fall back to 0 and the padding
     * stays as it is.
     */
    open var mDelegate: IContentDelegate? = null

    /**
     * Listener wrapper that places the inset and padding update in front of the caller's listener;
     * failures are forwarded unchanged.
     */
    class PageGroupDelivery(
        private val contentListener: IContentManager.IContentListener<PageSpread>?,
        private val pageGroup: PageSpread?,
        private val fragment: TemplatePdfRearCoverFragment
    ) : IContentManager.IContentListener<PageSpread> {

        override fun failed(e: ContentException?) {
            contentListener?.failed(e)
        }

        override fun deliverContent(content: PageSpread?) {
            // Insets and padding are updated on the UI thread before the original page group is passed on
            ThreadManager.getInstance().postToUi {
                // Insets come from the primary page of the delivered content, and padding is
                // applied only when updateInsets reports a change, so repeated deliveries of the
                // same values leave the layout alone.
                content?.primaryPage?.let { primaryPage ->
                    if (primaryPage is TemplatePage) {
                        if (fragment.updateInsets(primaryPage)) {
                            fragment.updatePadding()
                        }
                    }
                }
                contentListener?.deliverContent(pageGroup)
            }
        }
    }

    override fun loadPageGroup(pagegroup: PageSpread?, contentListener: IContentManager.IContentListener<*>?) {
        // The wildcard listener is cast so it can be wrapped; a null listener is still wrapped,
        // and the padding update runs anyway.
        super.loadPageGroup(pagegroup, PageGroupDelivery(contentListener as IContentManager.IContentListener<PageSpread>?, pagegroup, this))
    }

    override fun getEditionId(): String {
        return "template"
    }

    override fun getErrorDrawable(error: BaseError?): Drawable? {
        try {
            // If content is null or not a PageSpread, the cast throws; the exception is reported
            // and the superclass drawable is returned.
            context?.let { context ->
                (content as PageSpread).primaryPage?.let { primaryPage ->
                    if (primaryPage is TemplatePage) {
                        // The section check ignores case, so "puzzles" and "PUZZLES" both select
                        // the refresh icon; other errors or sections use the default.
                        if (ContentException.ErrorType2.CONNECTION_ERROR == error &&
                            primaryPage.section.equals(
                                "Puzzles",
                                true
                            )
                        ) {
                            return ContextCompat.getDrawable(context, DrawableIds.ic_refresh)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
        return super.getErrorDrawable(error)
    }

    override fun getErrorMessage(error: BaseError?): String {
        try {
            (content as PageSpread).primaryPage?.let { primaryPage ->
                if (primaryPage is TemplatePage) {
                    // Uses the same connection-error and Puzzles-section test as getErrorDrawable,
                    // so the icon and the message change together.
                    if (ContentException.ErrorType2.CONNECTION_ERROR == error &&
                        primaryPage.section.equals(
                            "Puzzles",
                            true
                        )
                    ) {
                        return getString(StringResIds.puzzles_error_message)
                    }
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
        return super.getErrorMessage(error)
    }

    override fun handleAction(action: Action?): Boolean {
        try {
            // A null action matches neither case, and super.handleAction is still called with it.
            when (action?.name) {
                Action.ActionName.TOOLBAR_CHANGED -> {
                    (content as PageSpread?)?.let { pageGroup ->
                        pageGroup.primaryPage?.let { page ->
                            if (page is TemplatePage && updateInsets(page)) {
                                // Removing the pending runnable before posting again means a burst
                                // of toolbar changes within 333 ms results in one padding update,
                                // run 333 ms after the last change.
                                mRootView?.removeCallbacks(updatePaddingRunnable)
                                mRootView?.postDelayed(updatePaddingRunnable, 333)
                            }
                        }
                    }
                }
                Action.ActionName.UPDATE_SETTING -> {
                    // The setting applies only when FLAG equals "enableDoubleTap" and VALUE is a
                    // Boolean; any other VALUE type is ignored through the safe cast.
                    if (action.params.containsKey(Action.ActionParam.FLAG)) {
                        if (action.params[Action.ActionParam.FLAG] as? String == "enableDoubleTap") {
                            if (action.params.containsKey(Action.ActionParam.VALUE)) {
                                (action.params[Action.ActionParam.VALUE] as? Boolean)?.let { value ->
                                    doubleTapZoomEnabled = value
                                    pdfViewCtrl.setAllowDoubleTapZoom(value)
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
        // Reached even after a case above has handled the action, so the superclass sees every
        // action.
        return super.handleAction(action)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Runs after super.onDestroy; Throwable is caught here, so a failure while detaching
            // cannot escape the lifecycle callback.
            ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(this)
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

    override fun showProgressDelayed() {
        super.showProgressDelayed()
        try {
            // Tinting runs after the superclass call, so it applies to the progress bar as the
            // superclass leaves it.
            progressBar2?.let { progressBar ->
                if (SdkHolder.sdkManager?.readerManager?.isDarkMode == true) {
                    progressBar.indeterminateDrawable?.setColorFilter(
                        Color.WHITE,
                        PorterDuff.Mode.SRC_ATOP
                    )
                    progressBar.progressDrawable?.setColorFilter(
                        Color.WHITE,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor?.let { brandColor ->
                        if (!TextUtils.isEmpty(brandColor)) {
                            // A parsed value equal to Color.TRANSPARENT leaves both drawables
                            // untinted rather than making them invisible.
                            ColorParser.parseColor(brandColor).let { color ->
                                if (color != Color.TRANSPARENT) {
                                    progressBar.progressDrawable?.setColorFilter(
                                        color,
                                        PorterDuff.Mode.SRC_ATOP
                                    )
                                    progressBar.indeterminateDrawable?.setColorFilter(
                                        color,
                                        PorterDuff.Mode.SRC_ATOP
                                    )
                                }
                            }
                        }
                    }
                }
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

    /**
     * Stores the delegate's insets for the page and returns true if they changed.
     */
    open fun updateInsets(page: TemplatePage): Boolean {
        // Both values are computed before either field is written, so an exception from the
        // delegate leaves the stored insets unchanged and the method returns false.
        try {
            var newNumberInset = 0
            mDelegate?.let {
                newNumberInset = it.getPageNumber(page)
            }

            var newPositionInset = 0
            mDelegate?.let {
                newPositionInset = it.getPagePosition(page)
            }

            // Example: the stored values are 0 and 0 and the delegate returns 12 and 0; the fields
            // become 12 and 0 and the method returns true, while a second call with the same page
            // returns false.
            if (newNumberInset != topInset || newPositionInset != bottomInset) {
                topInset = newNumberInset
                bottomInset = newPositionInset
                return true
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
        return false
    }

    /**
     * An open lambda, so subclasses can replace what the delayed update does while the same
     * Runnable instance is still used for removeCallbacks.
     */
    open val updatePaddingAction: () -> Unit = { updatePadding() }

    private val updatePaddingRunnable = Runnable { updatePaddingAction() }

    open fun updatePadding() {
        try {
            (content as PageSpread?)?.let { pageGroup ->
                pageGroup.primaryPage?.let { pg ->
                    if (pg is TemplatePage) {
                        // The insets are read again here without change detection, so a direct
                        // call also refreshes the stored values.
                        topInset = mDelegate?.getPageNumber(pg) ?: 0
                        bottomInset = mDelegate?.getPagePosition(pg) ?: 0

                        mRootView?.let { rootView ->
                            val newPaddingTop =
                                mDelegate?.getPageIndex(pg) ?: rootView.paddingTop
                            val newPaddingBottom =
                                mDelegate?.getPageIndexOrNull(pg) ?: rootView.paddingBottom
                            // setPadding is skipped when nothing changed, and the left and right
                            // padding are always kept.
                            if (newPaddingTop != rootView.paddingTop || newPaddingBottom != rootView.paddingBottom) {
                                rootView.setPadding(
                                    rootView.paddingLeft,
                                    newPaddingTop,
                                    rootView.paddingRight,
                                    newPaddingBottom
                                )
                            }
                        }
                    }
                }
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
