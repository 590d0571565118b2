/*
 * Shows a publication's archive of editions in a recycler view, in a grid or list layout, with
 * supplements handled apart from regular editions. createAdapter builds a
 * ReplicaEditionArchiveAdapter with click, date picker and blocked-download handlers. setupViews
 * adds grid spacing to the archive container. Each loadArchive, including the one after a
 * configuration change, copies the current supplements onto that adapter. Most failures are
 * wrapped in a ContentException and passed to NewsstandManager.reportError instead of being
 * thrown, and onDestroy clears the adapter's listeners and detaches it before the base teardown.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.res.Configuration
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.ReplicaEditionArchiveAdapter
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.readerui.fragment.BasePublicationFragment
import com.sollario.readerui.fragment.NewsstandFragment

import unnamed.ArchiveAdapter
import unnamed.EditionAdapterBase
import unnamed.GridSpacingItemDecoration
import unnamed.NewsstandManager

/**
 * Displays all content availalbe in a publication
 */
internal open class ReplicaPublicationFragment : BasePublicationFragment() {

    /**
     * Optional hook run after the base class has handled download completion; when it is null,
     * nothing extra happens.
     */
    var downloadsCompleteCallback: (() -> Unit)? = null
    override fun downloadsComplete() {
        super.downloadsComplete()

        downloadsCompleteCallback?.let {
            it()
        }
    }

    /**
     * Layout for the first archive item. In grid mode, hasSupplements picks between two first-item
     * variants; in list mode it is the same layout as every other item.
     */
    open fun getArchiveItemZeroLayout(): Int {
        return if(useGridArchive()) {
            if(hasSupplements) {
                R.layout.ps_item_grid_archivezero_supplements
            }else{
                R.layout.ps_item_grid_archivezero
            }
        }else{
            getArchiveItemLayout()
        }
    }

    /**
     * Grid mode uses the grid item layout; otherwise the base class decides.
     */
    override fun getArchiveItemLayout(): Int {
        return if(useGridArchive()) {
            R.layout.ps_item_grid_archive
        }else{
            super.getArchiveItemLayout()
        }
    }

    open fun addItemDecorationToArchive(recyclerView: RecyclerView) {
        try {
            // Adds spacing only when the view has no decoration yet, so repeated setup does not
            // stack the padding.
            if(recyclerView.itemDecorationCount == 0) {
                // The padding_large size is used for both spacing arguments; if the context is
                // null, the size is null and no decoration is added.
                val spacing = recyclerView.context?.resources?.getDimensionPixelSize(R.dimen.padding_large)
                if (spacing != null) {
                    recyclerView.addItemDecoration(
                        GridSpacingItemDecoration(
                            spacing,
                            spacing,
                            true
                        )
                    )
                }
            }
        }catch (t: Throwable) {
            // Errors are wrapped with the newsstand tag and reported instead of being thrown.
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            exception.setInternalException(t)
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * If anything throws while building the replica adapter, the error is reported and the base
     * class's adapter is returned instead.
     */
    override fun createAdapter(): ArchiveAdapter<ReaderEdition>? {
        try {
            val itemResId = getArchiveItemLayout()
            val itemZeroResId = getArchiveItemZeroLayout()
            val loadingItemResId = getArchiveLoadingItemLayout()
            val loadingItemZeroResId = getArchiveLoadingItemZeroLayout()
            val onItemClickListener: View.OnClickListener =
                View.OnClickListener { view: View ->
                    val metaPosition =
                        view.getTag(R.id.tag_metaPosition) as Int
                    // Each clicked view must carry an Int position under tag_metaPosition; any
                    // itemType other than "supplement", including a missing one, is treated as an
                    // edition.
                    val itemType =
                        view.getTag(R.id.tag_itemType) as? String

                    var mediaItem: ReaderEdition? = null
                    // The same position indexes two different lists: the group's supplements for a
                    // supplement, or the adapter's own items for an edition.
                    if (itemType == "supplement") {
                        //User clicked a supplement
                        mediaItem = mNewsstandManager?.mPublicationGroup?.mSupplements?.get(metaPosition)
                    } else {
                        //User clicked an edition
                        mediaItem = mArchiveAdapter?.items?.get(metaPosition)
                    }

                    // A null result (no manager, group, adapter or entry) leaves the click without
                    // effect.
                    if (mediaItem != null) {
                        handleLoadEdition(mediaItem)
                    }
                }

            val onDatePickerClickListener: ContentViewHolder.DatePickerClickListener =
                object : ContentViewHolder.DatePickerClickListener {
                    override fun onClick(
                        startDate: TextView?,
                        endDate: TextView?,
                        clear: Boolean
                    ) {
                        // The clear flag resets the list through the swipe-refresh path; otherwise
                        // the picker opens for the two date fields.
                        if (clear) {
                            handleSwipeRefresh()
                        } else {
                            showDatePicker(startDate, endDate)
                        }
                    }
                }

            val onSupplementItemClickListener: View.OnClickListener =
                View.OnClickListener { view: View ->
                    //Not yet defined
                }

            val toReturn = ReplicaEditionArchiveAdapter(
                itemResId,
                loadingItemResId,
                itemZeroResId,
                loadingItemZeroResId,
                onItemClickListener,
                onSupplementItemClickListener,
                onDatePickerClickListener
            )

            // Runs showDownloadBlocked; any error it throws is reported so it does not escape the
            // adapter's callback.
            toReturn.blockedClickHandler = {
                try {
                    showDownloadBlocked()
                } catch (t: Throwable) {
                    val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
                    exception.setInternalException(t)
                    NewsstandManager.reportError(exception)
                }
            }

            toReturn.archiveDateAsEditionName = archiveDateAsEditionName
            // These are the supplements at creation time; loadArchive copies them again on each
            // load.
            toReturn.tSupplements = mNewsstandManager?.mPublicationGroup?.mSupplements

            return toReturn
        } catch (t: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            exception.setInternalException(t)
            NewsstandManager.reportError(exception)
        }

        // Reached only when the try block threw before returning.
        return super.createAdapter()
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)

        try {
            // Runs after the base setup; if there is no archive container, no decoration is added.
            mArchiveContainer?.apply {
                addItemDecorationToArchive(this)
            }
        }catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun loadArchive() {
        super.loadArchive()

        (mArchiveAdapter as? ReplicaEditionArchiveAdapter)?.apply {
            tSupplements = mNewsstandManager?.mPublicationGroup?.mSupplements
            hasSupplements = this@ReplicaPublicationFragment.hasSupplements
        }
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig);
        try {
            // Reloads the archive after a configuration change, so the current layouts and
            // supplements are applied again.
            loadArchive()
        } catch (t: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.setInternalException(t)
            NewsstandManager.reportError(exception)
        }
    }

    override fun onDestroy() {
        try {
            (mArchiveAdapter as? EditionAdapterBase)?.clearListeners()
            mArchiveAdapter = null

            mArchiveContainer?.adapter = null
        }catch (t: Throwable) {
            t.printStackTrace()
        }

        super.onDestroy()
        mLayoutAdapter = null
    }
}
