/*
 * Sets up a newsstand screen with a lead edition and an archive list inside a scroll container,
 * and reports failures instead of throwing them. setupArguments copies boolean and thumbnail-mode
 * settings from resources into static fields on NewsstandManager. setupViews then looks up the
 * scroll, lead edition and archive views in that order, and configures the archive's layout
 * manager, adding spacing in grid mode. loadArchive builds and attaches the archive adapter, and
 * downloadsComplete later stops the refresh spinner and reveals the scroll container. Supplement
 * state goes into and comes back out of the instance-state bundle through
 * TSupplementsFragmentHelper.StateHelper.
 */
package com.sollario.readerui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.readerui.widget.BaseLeadEditionView
import com.sollario.readerui.widget.PSTitledContentRecycler
import unnamed.BoolRes
import unnamed.DimenRes2
import unnamed.IdRes
import unnamed.LayoutRes3
import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.GridSpacingItemDecoration
import unnamed.StringRes3

//region: Abstract Publication Fragment
abstract class AbstractPublicationFragment<EDITION_TYPE, PUBLICATION_TYPE> : UIBaseFragment<EDITION_TYPE, PUBLICATION_TYPE>(),
    TSupplementsFragmentHelper {
    override var hasSupplements: Boolean = false
    
    override var mPublicationModel: PublicationModel? = null

    open var mScrollContainer: ScrollView? = null
    open var mLeadEditionContainer: BaseLeadEditionView<*>? = null
    open var mArchiveContainer: PSTitledContentRecycler? = null

    override open fun getLayout(): Int {
        // The grid archive uses the simplified layout and the list archive uses the base layout;
        // the archive item layouts below are chosen from the same useGridArchive() flag.
        return if (!useGridArchive()) LayoutRes3.ps_fragment_basepublication
        else LayoutRes3.ps_fragment_simplifiedpublication
    }

    /**
     * Null by default and passed straight to setupLayoutManager, so a subclass overrides this to
     * set a column count.
     */
    open fun getColumnCount(): Int? = null

    override val newsstandManager: NewsstandManager?
        get() = mNewsstandManager
    open fun getCurrentActivity(): Activity? {
        return activity
    }

    override fun setupArguments(args: Bundle?) {
        super.setupArguments(args)
        // These are static fields on NewsstandManager, so every instance shares them and the last
        // fragment to run this wins; if context or resources is null, the earlier values stay.
        context?.let { context ->
            context.resources?.let { res ->
                NewsstandManager.useFormatDateInLeadEdition =
                    res.getBoolean(BoolRes.ps_newsstand_useFormatDateInLeadEdition)
                NewsstandManager.useFormatDateInAdapters =
                    res.getBoolean(BoolRes.ps_newsstand_useFormatDateInAdapters)
                // Any exception from the lookup, such as a resource string that matches no
                // ThumbnailMode name exactly, falls back to DEFAULT instead of failing setup.
                NewsstandManager.defaultThumbnailMode =
                    try {
                        ThumbnailMode.valueOf(res.getString(StringRes3.ps_newsstand_topCropImages))
                    } catch (ex: Exception) {
                        ThumbnailMode.DEFAULT
                    }
                NewsstandManager.defaultArchiveThumbnailMode =
                    try {
                        ThumbnailMode.valueOf(res.getString(StringRes3.ps_newsstand_archiveThumbnailMode))
                    } catch (ex: Exception) {
                        ThumbnailMode.DEFAULT
                    }
            }
        }
    }
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Reads back the supplement state that onSaveInstanceState wrote through the same helper.
        TSupplementsFragmentHelper.StateHelper.restoreState(this, savedInstanceState)
    }
    open fun resetLoadingStatus() {}

    //region: View Setup
    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        // The order matters: the scroll container first, then the lead edition, then the archive;
        // each step also catches its own errors, so one failed lookup does not stop the later
        // ones.
        try {
            setupScrollContainer(rootView)
            setupLeadEdition(rootView)
            // Passes shouldUseGrid instead of taking the default, but setupArchive still decides
            // on the decoration from useGridArchive(), so the two flags can differ.
            setupArchive(rootView, shouldUseGrid)
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }

    open fun setupScrollContainer(rootView: View?) {
        try {
            mScrollContainer = rootView?.findViewById(IdRes.ps_newsstand_scrollContainer)
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }
    open fun setupLeadEdition(rooView: View?) {
        try {
            mLeadEditionContainer = rooView?.findViewById(IdRes.ps_newsstand_leadEditionContainer)
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }
    open fun setupArchive(rootView: View?, isGrid: Boolean = useGridArchive()) {
        try {
            mArchiveContainer = rootView?.findViewById(IdRes.ps_newsstand_archiveContainer)
            // The grid flag and the optional column count decide which layout manager the
            // archive's RecyclerView gets.
            mArchiveContainer?.setupLayoutManager(context, isGrid, getColumnCount())
            // Spacing is added only in grid mode; the list archive gets no decoration here.
            if (useGridArchive()) mArchiveContainer?.mRecyclerView?.let { addItemDecorationToArchive(it) }
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }

    open fun getArchiveItemLayout() : Int = if (useGridArchive()) LayoutRes3.ps_item_grid_archive else LayoutRes3.ps_item_archive
    open fun getArchiveLoadingItemLayout() : Int = if (useGridArchive()) LayoutRes3.ps_item_grid_archive_loading else LayoutRes3.ps_item_archive_loading
    /**
     * In list mode the empty-archive loading row reuses the normal loading row; only the grid has
     * its own zero layout.
     */
    open fun getArchiveLoadingItemZeroLayout() : Int = if (useGridArchive()) LayoutRes3.ps_item_grid_archivezero_loading else getArchiveLoadingItemLayout()
    //endregion

    //region: Archive Data Source
    open fun loadArchive() {
        try {
            // Each call builds a new adapter and replaces the earlier one, so calling this again
            // resets the archive's contents.
            mArchiveAdapter = createAdapter()
            // The three formats are the first input pattern, a second input pattern and the output
            // pattern, all read through the reader manager's application context rather than the
            // fragment's.
            mArchiveAdapter?.setDateFormats(
                ReaderManagerHolder.readerManager.applicationContext.resources.getString(StringRes3.ps_dateFormat_editions_input),
                ReaderManagerHolder.readerManager.applicationContext.resources.getString(StringRes3.ps_dateFormat_editions_inputSecond),
                ReaderManagerHolder.readerManager.applicationContext.resources.getString(StringRes3.ps_dateFormat_editions_output)
            )
            mArchiveContainer?.setAdapter(mArchiveAdapter)
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }
    //endregion

    open fun downloadsComplete() {
        try {
            // Posted before the visibility check, so the spinner stops 1500 ms later even when the
            // container is already shown.
            mSwipeRefreshLayout?.postDelayed(
                {
                    stopRefreshing()
                }, 1500
            )
            // If the container is already visible nothing more is needed; otherwise it is shown
            // through the view's message queue, after work already waiting there.
            if (mScrollContainer?.visibility == View.VISIBLE) return

            mScrollContainer?.post {
                showScrollContainer()
            }
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }
    private fun showScrollContainer() {
        try {
            mScrollContainer?.visibility = View.VISIBLE
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }
    private fun stopRefreshing() {
        try {
            mSwipeRefreshLayout?.isRefreshing = false
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }

    override fun onDestroy() {
        // The lead edition view is destroyed first, while this fragment's fields still refer to
        // it, and then the base class tears down.
        mLeadEditionContainer?.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the helper adds its supplement keys to the same bundle, which
        // onViewStateRestored reads back.
        TSupplementsFragmentHelper.StateHelper.saveState(this, outState)
    }

    //region: Utilities
    open fun showContentUnavailable() {
        try {
            // Shown on mRootView for a long duration; the OK action only dismisses it.
            Snackbar.make(mRootView, getString(StringRes3.error_access_notConnected), Snackbar.LENGTH_LONG).let { snackbar ->
                snackbar.setAction(android.R.string.ok) {
                    snackbar.dismiss()
                }
                snackbar.show()
            }
        } catch (ex: Throwable) {
            // Unlike the other handlers, this passes the cause through the constructor instead of
            // setting internalException.
            NewsstandManager.reportError(
                ContentException(ContentException.ErrorType2.EXCEPTION,
                    NewsstandFragment.TAG, ex
                )
            )
        }
    }

    open fun showDownloadBlocked() {
        try {
            Snackbar.make(
                mRootView,
                if (!NetworkUtils.isConnected(context)) getString(StringRes3.error_download_notConnected)
                else getString(StringRes3.error_download_disabled),
                Snackbar.LENGTH_LONG
            ).let { snackbar ->
                snackbar.setAction(android.R.string.ok) {
                    snackbar.dismiss()
                }
                snackbar.show()
            }
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }

    open fun addItemDecorationToArchive(recyclerView: RecyclerView) {
        try {
            // Adds spacing only when the RecyclerView has no decorations yet, so running
            // setupArchive again on the same view does not stack spacing; any existing decoration
            // of any kind also skips it.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.context?.let { context ->
                    context.resources?.let { resources ->
                        val spacing = resources.getDimensionPixelSize(DimenRes2.padding_large)
                        recyclerView.addItemDecoration(
                            GridSpacingItemDecoration(
                                spacing,
                                spacing,
                                true
                            )
                        )
                    }
                }
            }
        } catch (ex: Throwable) {
            unnamed.NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG).apply {
                internalException = ex
            })
        }
    }
    //endregion

}
//endregion
