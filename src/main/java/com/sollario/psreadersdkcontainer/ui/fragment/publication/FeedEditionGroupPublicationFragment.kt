/*
 * Shows editions from a feed publication group as a grid and opens a tapped edition in a separate
 * holder activity. Editions arrive either through setPublishedEditions, which wraps a list in a
 * new group, or through a group set directly, and getItems merges that group into one list without
 * repeated GUIDs. loadArchive and loadPublicationGroups pass the list to the adapter and switch
 * the view flipper between the grid (child 0) and a no-content panel (child 1). Most steps catch
 * any Throwable and report it through NewsstandManager instead of throwing.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.publication

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.GridLayoutManager
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.adapter.FeedEditionGroupArchiveAdapter
import com.sollario.psreadersdkcontainer.model.FeedPublicationGroup
import com.sollario.reader_sdk.activity.FragmentHolderActivity
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.readerui.fragment.AbstractSimplifiedPublicationFragment
import com.sollario.readerui.fragment.NewsstandFragment
import com.sollario.timessdk.data.model.PublishedEdition
import unnamed.ArchiveAdapter
import unnamed.GridSpacingItemDecoration
import unnamed.IdRes
import unnamed.NetworkUtils
import unnamed.NewsstandManager

open class FeedEditionGroupPublicationFragment : AbstractSimplifiedPublicationFragment<PublishedEdition>()
{
    /**
     * Source for getItems; setPublishedEditions replaces it with a new group.
     */
    internal var feedPublicationGroup: FeedPublicationGroup? = null
    /**
     * getItems returns this list only when merging the group throws.
     */
    internal var publishedEditions: List<PublishedEdition>? = null
    /**
     * Both thumbnail modes go to the adapter in loadArchive and, by name, to the screen opened by
     * handleLoadEdition.
     */
    internal var thumbnailMode: ThumbnailMode? = null
    internal var archiveThumbnailMode: ThumbnailMode? = null
    /**
     * Run by handleSwipeRefresh, which the retry image in the no-content panel triggers; if null,
     * the tap does nothing.
     */
    var swipeRefreshCalled: (() -> Unit)? = null
    open var mContentFlipper : ViewFlipper? = null
    open var mNoContentContainer: ViewGroup? = null

    /**
     * Sent as "fragment_class" so the holder activity knows which screen to show; it is an empty
     * string when the class has no qualified name.
     */
    open fun getEditionFragmentClass() : String{
        return FeedEditionSinglePublicationFragment::class.qualifiedName ?: ""
    }


    /**
     * Merge order is main publication, then archive, then magazines, and only the first edition
     * with each GUID is kept. For example, main A, archive [A, B] and magazines [B, C] give [A, B,
     * C]. Editions with a null GUID also collapse to the first one. A null group gives an empty
     * list, not null.
     */
    open fun getItems() : List<PublishedEdition>?{
        try {
            val mArchive = ArrayList<PublishedEdition>()
            feedPublicationGroup?.mMainPublication?.let {
                mArchive.add(it)
            }
            feedPublicationGroup?.mArchive?.let {
                mArchive.addAll(it)
            }
            feedPublicationGroup?.mMagazines?.let {
                mArchive.addAll(it)
            }

            val uniqueIds = HashSet<String?>() // Use a HashSet since you need unique GUIDs

            val uniqueMArchive = ArrayList<PublishedEdition>() // Use an ArrayList to preserve order

            for (item in mArchive) {
                if (uniqueIds.add(item.publicationGUID)) { // Add GUID to HashSet and check for duplication
                    uniqueMArchive.add(item) // If GUID wasn't already in HashSet, add PublishedEdition to list
                }
            }
            // Runs on every successful call, so one loadPublicationGroups call triggers
            // downloadsComplete three times: twice through getItems and once directly.
            downloadsComplete()
            return uniqueMArchive
        }catch (ex: Throwable){
            val contentException =
                ContentException(ContentException.ErrorType2.EXCEPTION, NewsstandFragment.TAG)
            contentException.setInternalException(ex)
            NewsstandManager.reportError(contentException)
        }
        return publishedEditions
    }

    /**
     * Packs the edition's GUID and name with fixed display flags into extras and starts
     * FragmentHolderActivity. A null edition still starts it, with null GUID and name.
     */
    override fun handleLoadEdition(edition: PublishedEdition?) {
        try {
            val arguments = Bundle()
            arguments.putBoolean("add_back_btn", true)
            arguments.putBoolean("arg_doubletap", false)
            arguments.putBoolean(
                "args_use_grid",
                true
            )
            arguments.putString("pub_guid", edition?.publicationGUID)
            arguments.putString("pub_named", edition?.getName())
            // Modes are sent by enum name and left out entirely when null.
            if (thumbnailMode != null){
                thumbnailMode?.name?.let {
                    arguments.putString("arg_thumbnail_mode", it)
                }
            }
            if (archiveThumbnailMode != null){
                archiveThumbnailMode?.name?.let {
                    arguments.putString("arg_archive_thumbnail_mode", it)
                }
            }
            var intent = Intent(activity, FragmentHolderActivity::class.java)
            intent.putExtra("fragment_class", getEditionFragmentClass() )
            intent.putExtra("fragment_title", edition?.getName())
            intent.putExtras(arguments)
            startActivity(intent)
        } catch (ex: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                NewsstandFragment.TAG
            )
            contentException.setInternalException(ex)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * No-op hooks for subclasses.
     */
    open fun handleDatePicked(btn1: TextView?, timestamp: Long?){

    }

    open fun showDatePicker(btn1: TextView?, btn2: TextView?){

    }

    /**
     * The primary click reads the position stored under tag_metaPosition on the clicked view. It
     * then looks that position up in the adapter's current items, which loadArchive set. Blocked
     * items call showDownloadBlocked instead.
     */
    override fun createAdapter(): ArchiveAdapter<PublishedEdition>?{
        return FeedEditionGroupArchiveAdapter(
            getArchiveItemLayout(),
            getArchiveLoadingItemLayout(),
            getArchiveItemZeroLayout(),
            getArchiveLoadingItemZeroLayout(),
            View.OnClickListener { view ->
                val metaPosition = view.getTag(
                    IdRes.tag_metaPosition
                ) as Int
                val item = mArchiveAdapter?.getItems()?.get(metaPosition)
                handleLoadEdition(item)
            }, View.OnClickListener {
                // Secondary item click is not handled here
            }).also { it.blockedClickHandler = {
                showDownloadBlocked()
        } }
    }

    override fun getLayout(): Int {
        return R.layout.ps_fragment_grouppublication
    }

    /**
     * super runs first because this method uses mArchiveContainer and mSwipeRefreshLayout but does
     * not assign them. The spinner is turned on here, before any items load.
     */
    override fun setupViews(rootView: View?) {
        super.setupViews(rootView)
        try {
            mNoContentContainer = rootView?.findViewById(R.id.ps_newsstand_nocontent)
            mContentFlipper = rootView?.findViewById<ViewFlipper>(R.id.ps_newsstand_contentFlipper)
            //Set the item decoration
            mArchiveContainer?.let { recyclerView ->
                val spacingInPixels =
                    recyclerView.context?.resources?.getDimensionPixelSize(R.dimen.padding_large)
                // Null when the recycler view has no context or resources, in which case no
                // spacing is added.
                if (spacingInPixels != null) {
                   recyclerView.addItemDecoration(
                       GridSpacingItemDecoration(
                            spacingInPixels,
                            spacingInPixels,
                            true
                        )
                    )
                }
            }
            mSwipeRefreshLayout?.let {
                it.setRefreshing(true)
            }
        }catch (ex: Throwable){
            ex.printStackTrace()
        }
    }

    /**
     * Pull-to-refresh is turned off. Refresh can then start only from the retry image in the
     * no-content panel.
     */
    override fun setupSwipeRefresh(rootView: View?) {
        super.setupSwipeRefresh(rootView)
        mSwipeRefreshLayout?.setEnabled(false)
    }

    /**
     * The first edition becomes the main publication and also stays in the archive. getItems drops
     * the repeat by GUID, so [A, B] still shows as [A, B]. This does not reload the grid by
     * itself.
     */
    fun setPublishedEditions(editions : List<PublishedEdition>){
        this.publishedEditions = editions
        feedPublicationGroup = FeedPublicationGroup().apply {
            this.mArchive = ArrayList(editions)
            this.mMainPublication = editions.firstOrNull()
        }
        downloadsComplete()
    }

    /**
     * The given grid size is ignored, and the base class always gets 1.
     */
    override fun getSpanSize(gridSize: Int): GridLayoutManager.SpanSizeLookup? {
        return super.getSpanSize(1)
    }

    /**
     * A non-null edition redraws the whole grid; null is ignored.
     */
    override fun updateDownloads(pageCollection: PublishedEdition?) {
        try {
            if (pageCollection != null) {
                mArchiveAdapter?.notifyDataSetChanged()
            }
        }catch (ex: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                TAG)
            contentException.setInternalException(ex)
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Null or empty items show the no-content panel. Otherwise the thumbnail modes are set before
     * the items, and the adapter is attached to the recycler view on a later pass of its message
     * queue.
     */
    override fun loadArchive() {
        super.loadArchive()
        try{
            val items = getItems()
            if (items ==  null || items.isEmpty()){
                showNoItems()
            }else {
                mArchiveAdapter?.setThumbnailMode(thumbnailMode)
                mArchiveAdapter?.setArchiveThumbnailMode(archiveThumbnailMode)
                hideNoItems()
                mArchiveAdapter?.setItems(items)
                mArchiveContainer?.post {
                    try {
                        mArchiveContainer?.setAdapter(mArchiveAdapter)
                    }catch (ex: Throwable){
                        val mSDKException =
                            ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
                        mSDKException.setInternalException(ex)
                        NewsstandManager.reportError(mSDKException)
                    }
                }
            }
        }catch (ex: Throwable){
            val mSDKException =
                ContentException(ContentException.ErrorType2.EXCEPTION, TAG)
            mSDKException.setInternalException(ex)
            NewsstandManager.reportError(mSDKException)
        }
    }

    override fun handleSwipeRefresh() {
        swipeRefreshCalled?.invoke()
    }

    /**
     * Does nothing if the adapter already holds items, so a late empty result cannot hide a grid
     * already on screen.
     */
    open fun showNoItems(){
        try {
            if ((mArchiveAdapter?.getItemCount() ?: 0) > 0) {
                Log.d(
                    TAG,
                    "showNoItems - ignoring because we have ${mArchiveAdapter?.getItemCount()} items"
                )
                return
            }
            // Both view changes are posted, so they run after any changes already queued by
            // hideNoItems.
            mContentFlipper?.post(Runnable {
                mContentFlipper?.setDisplayedChild(1)
            })
            mNoContentContainer?.post(Runnable {
                try {
                    // Clearing first keeps repeated calls from stacking panels.
                    mNoContentContainer?.removeAllViews()
                    // The no-internet layout is used when offline, otherwise the no-items layout.
                    // inflate with a non-null root attaches the layout and returns that root, so
                    // the image lookup searches the whole container.
                    val layoutInflater = if (!NetworkUtils.isConnected(context)){
                        LayoutInflater.from(requireContext()).inflate(R.layout.ps_item_nointernet, mNoContentContainer)
                    }else {
                        LayoutInflater.from(requireContext()).inflate(R.layout.ps_item_noitems, mNoContentContainer)
                    }
                    layoutInflater.findViewById<View>(R.id.imageView)?.setOnClickListener {
                        handleSwipeRefresh()
                    }
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            })
        }catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows the grid child and hides the no-content container.
     */
    open fun hideNoItems(){
        try{
            mContentFlipper?.post(Runnable {
                mContentFlipper?.setDisplayedChild(0)
            })
            mNoContentContainer?.post(Runnable {
                mNoContentContainer?.visibility = View.GONE
            })
        }catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * The publications argument is not used. If there is nothing to show and the device is online,
     * the spinner starts. The archive then loads even if getItems failed.
     */
    override fun loadPublicationGroups(publications: PublicationGroup?) {
        try {
            val items = getItems()
            if ((items == null || items.isEmpty()) && NetworkUtils.isConnected(context)){
                mSwipeRefreshLayout?.setRefreshing(true)
            }
        }catch (ex: Throwable) {
            Log.e(TAG, "loadPublicationGroups failed",ex)
        }
        downloadsComplete()
        loadArchive()
    }

    companion object {
        const val TAG = "FeedEditionGroupFrag"
    }

    /**
     * Both zero-item layout getters return 0 here; subclasses can override them to give a layout
     * resource.
     */
    open fun getArchiveItemZeroLayout(): Int{
        return 0
    }

    override fun getArchiveLoadingItemZeroLayout(): Int{
        return 0
    }
}
