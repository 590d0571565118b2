/*
 * Provides a base fragment that shows an archive of publications inside a titled recycler, laid
 * out as a grid or a horizontal list. setupViews calls setupArchive to find the recycler and
 * attach a layout manager. loadArchive later builds the adapter through createAdapter, gives it
 * date formats and attaches it on the recycler's queue, so the container must be found first for
 * the adapter to show. setupArguments copies resource flags and thumbnail modes into
 * NewsstandManager's companion, which every user of that companion shares. Nearly every method
 * catches any Throwable and reports it as a ContentException instead of rethrowing.
 */
package com.sollario.readerui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.readerui.widget.PSTitledContentRecycler

import unnamed.BoolRes
import unnamed.DisplayUtils
import unnamed.IdRes
import unnamed.LayoutRes3
import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.StringRes3

abstract class AbstractSimplifiedPublicationFragment<EDITION_TYPE> : UIBaseFragment<EDITION_TYPE, PublicationGroup>() {

    /**
     * Inner RecyclerView of the archive view; it is null when the id is missing, and then no
     * layout manager or adapter is ever attached.
     */
    open var mArchiveContainer: RecyclerView ? = null

    /**
     * Layout manager built by setupArchive, kept even when mArchiveContainer is null.
     */
    open var mLayoutAdapter: RecyclerView.LayoutManager? = null

    open var mDateTimestamp: Long? = null

    /**
     * The default isGrid comes from useGridArchive, but setupViews passes shouldUseGrid, so the
     * two can differ.
     */
    open fun setupArchive(rootView: View?, isGrid: Boolean = useGridArchive()) {
        try {
            var archiveView = rootView?.findViewById<PSTitledContentRecycler>(IdRes.ps_newsstand_archiveContainer)
            if (archiveView == null)
                archiveView = null

            mArchiveContainer = archiveView?.mRecyclerView

            val gridSize = getGridSize()
            // Built before the null check, so this field is set even without a container; the span
            // lookup is applied only when the cast to GridLayoutManager succeeds.
            mLayoutAdapter = if (isGrid) {
                GridLayoutManager(context, gridSize)
            } else {
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
            (mLayoutAdapter as? GridLayoutManager)?.spanSizeLookup = getSpanSize(gridSize)
            if (mArchiveContainer == null) {
                return
            }
            mArchiveContainer?.layoutManager = mLayoutAdapter
        } catch (ex: Throwable) {
            // Any failure here is reported, not rethrown, and the fields keep whatever was
            // assigned before the failure.
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    open fun getSpanSize(gridSize: Int): GridLayoutManager.SpanSizeLookup? {
        return FirstItemSpanSize(gridSize)
    }

    open fun getGridSize(): Int {
        val density: Float = DisplayUtils.getDensity(context)
        // Example: a first screen-size value of 1080 at density 3.0 gives 360, which is below 600,
        // so the grid uses 2 columns; tablets also get 2, and other screens get 3.
        val isSmallScreen = (DisplayUtils.getScreenSize(context)[0] / density) < 600
        return if (DisplayUtils.isTablet(context) || isSmallScreen) {
            2
        } else {
            3
        }
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        // Without a context, this returns early and the shared NewsstandManager values keep
        // whatever they held before.
        val res = context?.resources ?: return
        res.apply {
            NewsstandManager.Companion.apply {
                useFormatDateInLeadEdition = getBoolean(BoolRes.ps_newsstand_useFormatDateInLeadEdition)
                useFormatDateInAdapters = getBoolean(BoolRes.ps_newsstand_useFormatDateInAdapters)
                // valueOf needs an exact enum constant name; any other string throws and falls
                // back to ThumbnailMode.DEFAULT, and the archive mode below is handled the same
                // way.
                defaultThumbnailMode = try {
                    ThumbnailMode.valueOf(getString(StringRes3.ps_newsstand_topCropImages))
                } catch (e: Exception) {
                    ThumbnailMode.DEFAULT
                }
                defaultArchiveThumbnailMode = try{
                    ThumbnailMode.valueOf(getString(StringRes3.ps_newsstand_archiveThumbnailMode))
                } catch (e : Exception){
                    ThumbnailMode.DEFAULT
                }
            }
        }
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            // setupArchive already catches its own errors; this outer catch covers a throw from
            // evaluating shouldUseGrid or from the call itself.
            setupArchive(rootView, shouldUseGrid)
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    override fun getLayout(): Int {
        return LayoutRes3.ps_fragment_simplifiedpublication
    }

    open fun showDownloadBlocked() {
        try {
            // The message picks the cause: no network gives the not-connected text, and otherwise
            // downloads are treated as disabled.
            val message = if (!NetworkUtils.isConnected(context)) {
                StringRes3.error_download_notConnected
            } else {
                StringRes3.error_download_disabled
            }
            // mRootView is the anchor for the bar; the OK action only dismisses the bar early.
            val snackbar = Snackbar.make(mRootView, getString(message), Snackbar.LENGTH_LONG)
            snackbar.setAction(android.R.string.ok) { snackbar.dismiss() }
            snackbar.show()
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    open fun resetLoadingStatus() {
        // Empty by default; subclasses may override.
    }

    open fun loadArchive() {
        try {
            // Each call replaces the adapter with a fresh one from createAdapter; when that
            // returns null, no date formats are set and null is attached.
            mArchiveAdapter = createAdapter()

            mArchiveAdapter?.also { adapter ->
                val primaryDateFormat =
                    ReaderManagerHolder.getReaderManager().applicationContext.resources.getString(StringRes3.ps_dateFormat_editions_input)
                val secondaryDateFormat =
                    ReaderManagerHolder.getReaderManager().applicationContext.resources.getString(StringRes3.ps_dateFormat_editions_inputSecond)

                // A non-null getOutputDateFormat override wins; otherwise the output format comes
                // from the resources.
                val dateFormat = getOutputDateFormat()
                    ?: ReaderManagerHolder.getReaderManager().applicationContext.resources.getString(StringRes3.ps_dateFormat_editions_output)

                adapter.setDateFormats(
                    primaryDateFormat,
                    secondaryDateFormat,
                    dateFormat
                )
            }

            // Posting defers the attach to the recycler's message queue, so it runs on the UI
            // thread after the current work; the lambda rereads both fields at that time.
            mArchiveContainer?.post {
                try {
                    mArchiveContainer?.adapter = mArchiveAdapter
                } catch (ex: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
                    contentException.internalException = ex
                    NewsstandManager.reportError(contentException)
                }
            }
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Returning null means loadArchive uses the resource output format.
     */
    open fun getOutputDateFormat() : String? {
        return null
    }

    open fun showContentUnavailable() {
        try {
            val snackbar =
                Snackbar.make(mRootView, getString(StringRes3.error_access_notConnected), Snackbar.LENGTH_LONG)
            snackbar.setAction(android.R.string.ok) { snackbar.dismiss() }
            snackbar.show()
        } catch (ex: Throwable) {
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG, ex))
        }
    }

    open fun downloadsComplete() {
        try {
            // After 1500 ms the refresh indicator is cleared; nothing is scheduled when
            // mSwipeRefreshLayout is null.
            mSwipeRefreshLayout?.postDelayed({
                try {
                    mSwipeRefreshLayout?.isRefreshing = false
                } catch (ex: Throwable) {
                    val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
                    contentException.internalException = ex
                    NewsstandManager.reportError(contentException)
                }
            }, 1500)
        } catch (ex: Throwable) {
            val contentException = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            contentException.internalException = ex
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * The item, loading and zero layouts all follow useGridArchive, not the isGrid passed to
     * setupArchive.
     */
    open fun getArchiveLoadingItemLayout() : Int {
        return if(useGridArchive()){
            LayoutRes3.ps_item_grid_archive_loading
        } else {
            LayoutRes3.ps_item_archive_loading
        }
    }

    /**
     * Only grid mode has a distinct zero-position loading layout; list mode reuses the normal
     * loading item.
     */
    open fun getArchiveLoadingItemZeroLayout() : Int {
        return if(useGridArchive()){
            LayoutRes3.ps_item_grid_archivezero_loading
        } else {
            getArchiveLoadingItemLayout()
        }
    }

    open fun getArchiveItemLayout() : Int {
        return if(useGridArchive()){
            LayoutRes3.ps_item_grid_archive
        } else {
            LayoutRes3.ps_item_archive
        }
    }
}
