/*
 * Customizes a PDF cover page fragment for template pages. It tints the progress bar, keeps the
 * root view's padding in step with values from an IContentDelegate, applies the double-tap zoom
 * setting, and shows a puzzles-specific error message and drawable. Padding is updated along two
 * paths. loadPageGroup wraps the caller's listener in PageGroupListener, which checks and applies
 * padding on the UI thread before passing the page group on. handleAction answers TOOLBAR_CHANGED
 * by posting a delayed refresh. Both paths call updatePaddingIfChanged first and reapply padding
 * only when the stored values differ. Most methods catch their own failures and report them
 * through ReaderManager.reportError instead of throwing.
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
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfCoverFragment
import com.sollario.timessdk.util.IContentDelegate
import unnamed.ColorParser
import unnamed.DrawableIds4
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.StringUtils

/**
 * Padding and error customizations apply only when content is a PageSpread whose primary page is a
 * TemplatePage; open members let subclasses replace the delegate, stored values and refresh hooks.
 */
open class TemplatePdfCoverFragment : PSPdfCoverFragment() {

    /**
     * When null, the stored values fall back to 0 and the root view keeps its current padding.
     */
    open var mDelegate: IContentDelegate? = null

    /**
     * Last values recorded from the delegate. updatePaddingIfChanged compares against them, e.g.
     * stored 0/0 against new 24/0 returns true.
     */
    open var topPadding: Int = 0
    open var bottomPadding: Int = 0
    /**
     * Created once per fragment and wrapped once in refreshRunnable, so the same Runnable
     * instance can be passed to removeCallbacks and cancel an earlier post.
     */
    open val refreshCallback: () -> Unit = { applyPagePadding() }
    private val refreshRunnable: Runnable = Runnable { refreshCallback() }

    override fun getEditionId(): String = "template"

    /**
     * The base class prepares the progress bar first, so the tint below is applied on top of it.
     */
    override fun showProgressDelayed() {
        super.showProgressDelayed()
        try {
            progressBar?.let {
                val readerManager = SdkHolder.sdkManager?.readerManager
                // Dark mode forces white on both drawables and ignores the brand colour.
                if (readerManager != null && readerManager.isDarkMode()) {
                    it.indeterminateDrawable?.setColorFilter(
                        Color.WHITE,
                        PorterDuff.Mode.SRC_ATOP
                    )
                    it.progressDrawable?.setColorFilter(
                        Color.WHITE,
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    val brandColorHex =
                        SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
                    // A missing or empty brand colour leaves the base tint untouched.
                    if (brandColorHex != null && !TextUtils.isEmpty(brandColorHex)) {
                        val brandColor = ColorParser.parseColor(brandColorHex)
                        // A parse result of 0 is treated as no colour, and no tint is applied.
                        if (brandColor != 0) {
                            it.progressDrawable?.setColorFilter(
                                brandColor,
                                PorterDuff.Mode.SRC_ATOP
                            )
                            it.indeterminateDrawable?.setColorFilter(
                                brandColor,
                                PorterDuff.Mode.SRC_ATOP
                            )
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

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Detaches from the action manager so this fragment stops receiving actions after
            // destruction.
            ReaderManagerHolder.getReaderManager()?.getActionManager()?.removeObserver(this)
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

    override fun handleAction(action: Action?): Boolean {
        try {
            when (action?.getName()) {
                Action.ActionName.TOOLBAR_CHANGED -> {
                    // Null content leaves page null, so nothing is scheduled. Content of another
                    // type throws, and the catch below reports it.
                    val pageGroup = content as PageSpread?
                    val page = pageGroup?.getPrimaryPage()

                    if (page is TemplatePage && updatePaddingIfChanged(page)) {
                        // Removing the pending runnable before reposting debounces bursts of
                        // toolbar changes, so only the last one within 333 ms runs
                        // applyPagePadding.
                        mRootView?.removeCallbacks(refreshRunnable)
                        mRootView?.postDelayed(refreshRunnable, 333)
                    }
                }
                Action.ActionName.UPDATE_SETTING -> {
                    // The non-null assertion holds because a null action gives a null name, which
                    // matches no branch.
                    if (action!!.getParams().containsKey(Action.ActionParam.FLAG)) {
                        val flag = action.getParams()[Action.ActionParam.FLAG] as? String
                        if ("enableDoubleTap" == flag) {
                            if (action.getParams().containsKey(Action.ActionParam.VALUE)) {
                                val value =
                                    action.getParams()[Action.ActionParam.VALUE] as? Boolean
                                if (value != null) {
                                    // Keeps the field and the PDF view control in step with the
                                    // new setting.
                                    doubleTapZoomEnabled = value
                                    pdfViewCtrl.setAllowDoubleTapZoom(value)
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Do nothing
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName, e
                )
            )
        }
        // Every action still reaches the base class, and its result is returned even when the
        // action was handled here.
        return super.handleAction(action)
    }

    /**
     * Stores the delegate's values for the given page.
     * @return true if the stored values changed, false otherwise
     */
    open fun updatePaddingIfChanged(page: TemplatePage): Boolean {
        try {
            // A missing delegate maps both values to 0, so earlier nonzero values then count as a
            // change.
            val newTopPadding = mDelegate?.getPageNumber(page) ?: 0
            val newBottomPadding = mDelegate?.getPagePosition(page) ?: 0
            // A difference in either value counts as a change; equal values leave the fields
            // untouched and fall through to false.
            if (newTopPadding != topPadding || newBottomPadding != bottomPadding) {
                topPadding = newTopPadding
                bottomPadding = newBottomPadding
                return true
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName, e
                )
            )
        }

        // Also reached after an exception, so a failed read never triggers a refresh.
        return false
    }

    /**
     * Refreshes the stored values and applies the delegate's padding to the root view.
     */
    open fun applyPagePadding() {
        try {
            val pageGroup = content as PageSpread?
            val page = pageGroup?.getPrimaryPage()

            // The TemplatePage check already implies non-null; other page types leave the padding
            // alone.
            if (pageGroup != null && page != null && page is TemplatePage) {
                // Unlike updatePaddingIfChanged, this overwrites the stored values
                // unconditionally.
                topPadding = mDelegate?.getPageNumber(page) ?: 0
                bottomPadding = mDelegate?.getPagePosition(page) ?: 0

                mRootView?.let { root ->
                    val top = mDelegate?.getPageIndex(page) ?: root.paddingTop
                    val bottom = mDelegate?.getPageIndexOrNull(page) ?: root.paddingBottom
                    // Skips setPadding when nothing changed, which avoids a needless relayout.
                    if (top != root.paddingTop || bottom != root.paddingBottom) {
                        root.setPadding(root.paddingLeft, top, root.paddingRight, bottom)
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
     * Updates the page padding on the UI thread, then forwards the page group to the wrapped listener.
     */
    class PageGroupListener(
        private val contentListener: IContentManager.IContentListener<PageSpread?>?,
        private val pageGroup: PageSpread?,
        private val fragment: TemplatePdfCoverFragment
    ) : IContentManager.IContentListener<PageSpread?> {
        override fun deliverContent(content: PageSpread?) {
            // Both the padding work and the forward run in one UI-thread task, so the wrapped
            // listener gets the page group only after any padding change.
            ThreadManager.getInstance().postToUi(Runnable {
                if (content != null) {
                    val page = content.getPrimaryPage()
                    // applyPagePadding reads the fragment's current content, not the delivered
                    // object that passed the change check.
                    if (page is TemplatePage && fragment.updatePaddingIfChanged(page)) {
                        fragment.applyPagePadding()
                    }
                }
                // Forwards the page group given at construction rather than the delivered content,
                // even when content is null.
                contentListener?.deliverContent(pageGroup)
            })
        }

        override fun failed(error: ContentException?) {
            // Failures skip padding work and go straight to the wrapped listener on the calling
            // thread.
            contentListener?.failed(error)
        }
    }

    override fun loadPageGroup(
        pageGroup: PageSpread?,
        contentListener: IContentManager.IContentListener<*>?
    ) {
        // The unchecked cast lets the wildcard listener be wrapped. A null listener still triggers
        // padding updates, but nothing is forwarded.
        super.loadPageGroup(pageGroup, PageGroupListener(contentListener as IContentManager.IContentListener<PageSpread?>?, pageGroup, this))
    }

    override fun getErrorMessage(exception: BaseError?): String {
        try {
            // A non-null cast: null content throws, the error is reported, and the base message is
            // used.
            val pageGroup = content as PageSpread
            val page = pageGroup.getPrimaryPage()

            // Only a TemplatePage whose section starts with "Puzzles", with the error equal to
            // CONNECTION_ERROR, gets the custom message.
            if (page is TemplatePage && ContentException.ErrorType2.CONNECTION_ERROR == exception &&
                StringUtils.startsWith(
                    page.getSection(),
                    "Puzzles",
                    true
                )
            ) {
                return getString(StringResIds.puzzles_error_message)
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName, e
                )
            )
        }
        return super.getErrorMessage(exception)
    }

    override fun getErrorDrawable(error: BaseError?): Drawable? {
        try {
            val context = getContext()
            if (context != null) {
                // Uses the same conditions as getErrorMessage, so the puzzles message and the
                // refresh icon appear together.
                val pageGroup = content as PageSpread
                val page = pageGroup.getPrimaryPage()

                if (page is TemplatePage && ContentException.ErrorType2.CONNECTION_ERROR == error &&
                    StringUtils.startsWith(page.getSection(), "Puzzles", true)
                ) {
                    // Without a context this branch is never reached and the base drawable is
                    // returned.
                    return ContextCompat.getDrawable(context, DrawableIds4.ic_refresh)
                }
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName, e
                )
            )
        }
        // Also the fallback when the check above threw.
        return super.getErrorDrawable(error)
    }
}
