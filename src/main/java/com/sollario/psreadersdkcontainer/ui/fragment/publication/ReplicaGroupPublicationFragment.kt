/*
 * Shows a publication group as a grid of editions. It merges the group's main publication, archive
 * and magazines into one de-duplicated list that feeds a ReplicaGroupArchiveAdapter. Tapping an
 * item opens a FragmentHolderActivity that hosts the class named by getEditionFragmentClass.
 * Pull-to-refresh and taps on the empty-state image are handed out through swipeRefreshCalled. A
 * ViewFlipper switches between the content grid (child 0) and an empty or no-internet view (child
 * 1).
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ViewFlipper
import androidx.recyclerview.widget.GridLayoutManager
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.ReplicaGroupArchiveAdapter
import com.sollario.reader_sdk.activity.FragmentHolderActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.readerui.fragment.NewsstandFragment
import com.sollario.readerui.fragment.RecycledPublicationFragment
import unnamed.ArchiveAdapter
import unnamed.IdRes
import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.GridSpacingItemDecoration

class ReplicaGroupPublicationFragment: RecycledPublicationFragment() {
    /**
     * Both modes are pushed into the adapter by loadArchive and passed as enum names in the launch
     * intent by handleLoadEdition.
     */
    internal var thumbnailMode: ThumbnailMode? = null
    internal var archiveThumbnailMode: ThumbnailMode? = null

    /**
     * Assigned in setupViews; stays null if the layout lacks the view, and every use is null-safe.
     */
    open var mContentFlipper: ViewFlipper? = null
    open var mNoContentContainer: ViewGroup? = null

    /**
     * The only work done on refresh. If nothing is assigned, both the refresh gesture and the
     * empty-state image tap do nothing.
     */
    var swipeRefreshCalled: (() -> Unit)? = null

    companion object {
        const val TAG = "ReplicaGroupPublicationFragment"
    }

    override fun createAdapter(): ArchiveAdapter<ReaderEdition>? {
        Log.d(TAG, "createAdapter called")

        return ReplicaGroupArchiveAdapter(
            getArchiveItemLayout(),
            getArchiveLoadingItemLayout(),
            getArchiveItemZeroLayout(),
            getArchiveLoadingItemZeroLayout(),
            View.OnClickListener { view ->
                val position = view.getTag(IdRes.tag_metaPosition) as Int
                // The position comes from the tag the adapter stores on the clicked view and
                // indexes into the adapter's current item list.
                handleLoadEdition(
                    mArchiveAdapter?.getItems()?.get(position)
                )
            }, View.OnClickListener {}
        ).apply {
            // Runs when the adapter reports a click on an item that may not be downloaded.
            blockedClickHandler = {
                showDownloadBlocked()
            }
        }
    }
    /**
     * Override to provide a separate layout for the first item.
     * Default implementation returns 0.
     */
    open fun getArchiveItemZeroLayout(): Int{ return 0 }

    override fun getArchiveLoadingItemZeroLayout(): Int {
        return 0
    }

    /**
     * Builds the list in a fixed order: main publication, then archive, then magazines. Only the
     * first edition for each publication ID is kept. Example: main A, archive [A, B], magazines
     * [C, B] gives [A, B, C]. Because the set accepts one null, only the first edition with a null
     * ID survives.
     */
    override fun getItems():List<ReaderEdition>?{
        return try {
            val res = ArrayList<ReaderEdition>()
            mNewsstandManager?.mPublicationGroup?.mMainPublication
                            ?.let { res.add(it) }
                        mNewsstandManager?.mPublicationGroup?.mArchive
                            ?.let { res.addAll(it) }
                        mNewsstandManager?.mPublicationGroup?.mMagazines
                            ?.let { res.addAll(it) }

            // Remove duplicificates based on publication ID
            val uniqueIds = HashSet<String?>()
            val uniqueList = ArrayList<ReaderEdition>()

            for (edition in res) {
                if (uniqueIds.add(edition.getPublicationId())) {
                    uniqueList.add(edition)
                }
            }

            Log.d(TAG, "getItems - returning ${uniqueList.size} items, calling downloadsComplete()")
            // Called on every successful build, including the check made from
            // loadPublicationGroups, so completion listeners fire each time the items are read.
            downloadsComplete()
            uniqueList
        } catch (e: Throwable) {
            val errorHandle = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                NewsstandFragment.TAG
            )
            errorHandle.internalException = e
            NewsstandManager.reportError(errorHandle)
            // Any failure is reported as a ContentException and the superclass list is used
            // instead.
            super.getItems()
        }
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_grouppublication
    }

    override fun getSpanSize(gridSize: Int): GridLayoutManager.SpanSizeLookup? {
        // The given grid size is ignored and 1 is always passed to the superclass.
        return super.getSpanSize(1)
    }

    open fun getEditionFragmentClass(): String {
        // Sent as the "fragment_class" extra. Subclasses override this to open a different edition
        // screen.
        return ReplicaEditionPublication::class.qualifiedName ?: ""
    }

    /**
     * A null edition still launches the activity, with null publication ID and name extras.
     */
    override fun handleLoadEdition(edition: ReaderEdition?) {
        try {
            val bundle = Bundle()
            bundle.putBoolean("add_back_btn", true)

            bundle.putBoolean("arg_doubletap", false)
            bundle.putBoolean("args_use_grid", true)
            val pubGuid = edition?.getPublicationId()
            val pubNamed = edition?.getPublicationName()

            bundle.putString("pub_guid", pubGuid)
            bundle.putString("pub_named", pubNamed)
            // Thumbnail extras are added only when a mode is set.
            thumbnailMode?.name?.let { bundle.putString("arg_thumbnail_mode", it) }
            archiveThumbnailMode?.name?.let { bundle.putString("arg_archive_thumbnail_mode", it) }

            val intent = Intent(
                activity,
                FragmentHolderActivity::class.java
            ).apply {
                putExtra("fragment_class", getEditionFragmentClass())
                putExtra("fragment_title", pubNamed)
                putExtras(bundle)
            }

            startActivity(intent)
        } catch (e: Throwable) {
            val errorHandle = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                NewsstandFragment.TAG
            )
            errorHandle.internalException = e
            // Launch failures are reported instead of being thrown to the click handler.
            NewsstandManager.reportError(errorHandle)
        }
    }

    override fun handleSwipeRefresh() {
        swipeRefreshCalled?.invoke()
    }

    override fun hideNoItems() {
        super.hideNoItems()
        try {
            // Posted to the views' queues so the switch happens after any pending view work, on
            // the UI thread.
            mContentFlipper?.post {
                Log.d(TAG, "hideNoItems - setting ViewFlipper to child 0 (content)")
                mContentFlipper?.displayedChild = 0
            }
            mNoContentContainer?.post {
                mNoContentContainer?.visibility = View.GONE
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
    /**
     * The modes are set before super.loadArchive so the adapter already has them when the archive
     * loads.
     */
    override fun loadArchive() {
        mArchiveAdapter?.thumbnailMode = thumbnailMode
        mArchiveAdapter?.archiveThumbnailMode = archiveThumbnailMode
        super.loadArchive()
    }

    /**
     * Shows the loading spinner only when there are no items and the network is connected. Calling
     * getItems here also triggers downloadsComplete. Errors in this check are only logged, and the
     * superclass load always runs.
     */
    override fun loadPublicationGroups(publications: PublicationGroup?) {
        try {
            Log.d(TAG, "loadPublicationGroups called")
            val currentItems = getItems()
            Log.d(TAG, "loadPublicationGroups - current items: ${currentItems?.size ?: 0}")

            if ((currentItems == null || currentItems.isEmpty())) {
                if (NetworkUtils.isConnected(context)) {
                    Log.d(TAG, "loadPublicationGroups - showing loading indicator")
                    mSwipeRefreshLayout?.isRefreshing = true
                } else {
                    Log.d(TAG, "loadPublicationGroups - no network, not showing loading")
                }
            } else {
                Log.d(TAG, "loadPublicationGroups - has items, not showing loading")
            }
        } catch (e: Throwable) {
            Log.e(TAG, "loadPublicationGroups failed", e)
        }
        super.loadPublicationGroups(publications)
    }

    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            mNoContentContainer = rootView?.findViewById(R.id.ps_newsstand_nocontent)
            mContentFlipper = rootView?.findViewById(R.id.ps_newsstand_contentFlipper)

            // Adds equal horizontal and vertical spacing of padding_large when the dimension
            // resolves.
            mArchiveContainer?.let { container ->
                val margin =
                    container.context?.resources?.getDimensionPixelSize(R.dimen.padding_large)

                if (margin != null) {
                    container.addItemDecoration(
                        GridSpacingItemDecoration(
                            margin,
                            margin,
                            true
                        )
                    )
                }
            }

            // The view starts in the refreshing state until loading ends it.
            mSwipeRefreshLayout?.setRefreshing(true)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun showNoItems() {
        try {
            Log.d(TAG, "showNoItems called - checking if we should show no items")
            Log.d(TAG, "adapter items count: ${mArchiveAdapter?.getItemCount() ?: 0}")

            // Any items already in the adapter take priority, so a late empty signal does not hide
            // existing content.
            val hasExistingItems = (mArchiveAdapter?.getItemCount() ?: 0) > 0
            if (hasExistingItems) {
                Log.d(TAG, "showNoItems - ignoring because we have ${mArchiveAdapter?.getItemCount()} items")
                return
            }

            Log.d(TAG, "showNoItems - setting ViewFlipper to child 1 (no content)")
            mContentFlipper?.post{
                mContentFlipper?.displayedChild = 1
            }

            mNoContentContainer?.post {
                try {
                    // Cleared first so repeated calls do not stack several empty views.
                    mNoContentContainer?.removeAllViews()

                    // The no-internet layout is chosen whenever the device is offline; otherwise
                    // the no-items layout is used.
                    val noConstantResId = if (!NetworkUtils.isConnected(context)) {
                        R.layout.ps_item_nointernet
                    } else {
                        R.layout.ps_item_noitems
                    }

                    val noItemsView = LayoutInflater.from(
                        requireContext()
                    ).inflate(noConstantResId, mNoContentContainer)

                    val imageViewNoItems = noItemsView.findViewById<View>(R.id.imageView)
                    imageViewNoItems?.setOnClickListener {
                        // Tapping the image retries through the same refresh path as the swipe
                        // gesture.
                        handleSwipeRefresh()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
