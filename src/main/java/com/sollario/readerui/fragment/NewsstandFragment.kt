/*
 * Shows a grid of magazine editions for the current publication group and opens an edition when
 * one is tapped. setupViews looks up the container views. The adapter is built only after
 * loadPublicationGroups receives a non-null group, and it reads its items from the shared
 * manager's group. A tap marks the row as loading and asks the content manager for that edition.
 * If that fails or yields nothing valid, fetchPublication falls back to the publication's latest
 * edition. resetLoadingStatus clears the loading marker, either called directly or passed to
 * loadEdition as its completion callback. Methods wrap their work in catch-all blocks that report
 * through NewsstandManager.reportError instead of rethrowing.
 */
package com.sollario.readerui.fragment

import android.content.Intent
import android.view.View
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.readerui.activity.PSArchiveActivity
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.widget.PSTitledContentRecycler
import unnamed.EditionAdapterBase
import unnamed.LayoutRes3
import unnamed.MagazineGridAdapter
import unnamed.NetworkUtils
import unnamed.NewsstandManager
import unnamed.ReaderUtils
import unnamed.StringRes3
import unnamed.ViewIds

/**
 * Open so a host app can subclass it and override any step; the view and adapter fields are
 * nullable because only setupViews and setupAdapter fill them.
 */
open class NewsstandFragment : BasePublicationFragment() {
    /**
     * Wrapper around the magazine list; updateArchiveVisibility shows it when the adapter has
     * items and hides it with GONE when it has none.
     */
    open var magazinesContainerBox: View? = null
    /**
     * Recycler that receives the adapter in setupAdapter; it stays null if the layout lacks its
     * id, and then the adapter is never attached.
     */
    open var magazinesContainer: PSTitledContentRecycler? = null
    /**
     * Null until setupAdapter runs, so updateDownloads returns early and resetLoadingStatus only
     * posts a no-op before the first non-null publication group arrives.
     */
    open var adapter: EditionAdapterBase? = null
    /**
     * Found in setupArchiveButton; tapping it calls openArchive.
     */
    open var archiveButton: View? = null

    /**
     * Layout resource for this screen; the ids looked up in setupMagazinesContainer and
     * setupArchiveButton must exist in it, or the matching fields stay null.
     */
    override fun getLayout(): Int {
        return LayoutRes3.ps_fragment_newsstand
    }
    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Builds the adapter only for a non-null group; a null group leaves any existing adapter and
     * its items untouched.
     */
    override fun loadPublicationGroups(publications: PublicationGroup?) {
        super.loadPublicationGroups(publications)
        try {
            if (publications != null) {
                // Each call replaces the adapter with a fresh instance rather than updating the
                // old one.
                setupAdapter()
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    /*
    Only update Magazine List if our loading magazine has updated
    */
    override fun updateDownloads(pageCollection: ReaderEdition?) {
        // Scans the adapter for the first row whose edition GUID matches the given edition's GUID,
        // ignoring case, and redraws just that row; if no row matches, nothing is redrawn.
        super.updateDownloads(pageCollection)
        try {
            if (pageCollection == null) {
                return
            }
            if (adapter == null) {
                return;
            }
            val items = adapter?.getItems()
            if (items != null) {
                //Find position to update in list
                for (i in 0..items.size - 1) {
                    val mag = items[i]

                    // Rows with a null item or a null GUID are skipped instead of compared.
                    val editionGuid = mag?.getEditionGuid()
                    if (editionGuid != null) {
                        if (editionGuid.equals(
                                pageCollection.getEditionGuid(),
                                true
                            )
                        ) {
                            // The redraw is posted to mHandler rather than run here, using the
                            // index i captured at the moment of the match.
                            mHandler?.post {
                                try {
                                    adapter?.notifyItemChanged(i)
                                } catch (e: Throwable) {
                                    NewsstandManager.reportError(
                                        ContentException(
                                            ContentException.ErrorType2.EXCEPTION,
                                            TAG,
                                            e
                                        )
                                    )
                                }
                            }
                            // Stops at the first match, so rows further down with the same GUID
                            // are not redrawn.
                            break;
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    /**
     * Clears the adapter's loading marker and redraws the row that held it.
     */
    override fun resetLoadingStatus() {
        super.resetLoadingStatus()
        try {
            // The old index is read before it is cleared so the posted redraw still knows which
            // row to refresh. Example: mLoadingItem 3 becomes -1 and row 3 is notified. With no
            // adapter the value is -1.
            val loadingItem = adapter?.mLoadingItem ?: -1
            adapter?.mLoadingItem = -1
            mUIHandler?.post {
                try {
                    adapter?.notifyItemChanged(loadingItem)
                } catch (e: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            TAG,
                            e
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    /**
     * Builds the grid adapter. Item taps go to handleMagazineClick, taps on blocked items go to
     * showDownloadBlocked, and the second constructor callback is left empty.
     */
    open fun setupAdapter() {
        try {
            adapter = MagazineGridAdapter({ view ->
                try {
                    handleMagazineClick(view)
                } catch (e: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            TAG,
                            e
                        )
                    )
                }
            }, {

            })
            adapter?.blockedClickHandler = {
                try {
                    this@NewsstandFragment.showDownloadBlocked()
                } catch (e: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            TAG,
                            e
                        )
                    )
                }
            }

            // Items come from the manager's shared publication group, not from the group that was
            // passed to loadPublicationGroups.
            adapter?.setItems(
                mNewsstandManager?.mPublicationGroup?.mMagazines
            );
            // Passes three date patterns from string resources in a fixed order: the first input
            // format, the second input format, then the output format.
            adapter?.setDateFormats(
                ReaderManagerHolder.getReaderManager().getApplicationContext().getResources().getString(StringRes3.ps_dateFormat_magazines_input),
                ReaderManagerHolder.getReaderManager().getApplicationContext().getResources().getString(StringRes3.ps_dateFormat_magazines_inputSecond),
                ReaderManagerHolder.getReaderManager().getApplicationContext().getResources().getString(StringRes3.ps_dateFormat_magazines_output)
            );
            // Attaching after setItems and setDateFormats hands the container an adapter that
            // already holds its data.
            magazinesContainer?.setAdapter(adapter)

            // Must follow setItems, because visibility is decided from the adapter's item count.
            updateArchiveVisibility();


        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    /**
     * Shows magazinesContainerBox when the adapter has at least one item and hides it with GONE
     * otherwise; archiveButton itself is not changed here.
     */
    open fun updateArchiveVisibility(){
        try {
            // Counted now, before posting; the posted block uses this snapshot. With no adapter it
            // stays 0, so the box is hidden.
            var totalItems = 0
            adapter?.let { publicationAdapter ->
                totalItems = publicationAdapter.itemCount
            }
            // View.post runs the block on the UI thread, so the visibility change is safe to
            // request from wherever this method is called.
            magazinesContainerBox?.post {
                try {
                    // Re-checks the field because it is a mutable property that may be cleared
                    // between posting and running.
                    if (magazinesContainerBox == null)
                        return@post
                    magazinesContainerBox?.setVisibility(if (totalItems > 0) View.VISIBLE else View.GONE);
                } catch (e: Throwable) {
                    NewsstandManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            TAG,
                            e
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    /**
     * Resolves the tapped row, marks it as loading and starts fetching that edition. A position of
     * -1 or null content means the tap is ignored.
     */
    open fun handleMagazineClick(view: View?) {
        try {
            val position = adapter?.getSafePositionFromView(view) ?: -1
            if (position != -1) {
                val magazine = adapter?.getSafeContentFromView(view)
                if (magazine != null) {

                    // Set before the fetch starts so the posted redraw shows the row as loading;
                    // resetLoadingStatus later reads this same index to undo it.
                    adapter?.mLoadingItem = position
                    mUIHandler?.post {
                        try {
                            adapter?.notifyItemChanged(position)
                        } catch (e: Throwable) {
                            NewsstandManager.reportError(
                                ContentException(
                                    ContentException.ErrorType2.EXCEPTION,
                                    TAG,
                                    e
                                )
                            )
                        }
                    }


                    val options: ContentOptions = ContentOptions()
                    // The edition's last-modified value is sent as the fetch's startTime.
                    options.startTime = magazine.getLastModified()
                    ReaderManagerHolder.getReaderManager().contentManager.fetchSection(
                        magazine.getEditionGuid(),
                        options,
                        object : IContentManager.IContentListener<PageCollection> {
                            override fun deliverContent(content: PageCollection?) {
                                try {
                                    run {
                                        // Only a valid ReaderEdition opens directly. Any other
                                        // PageCollection type, an invalid edition, or null content
                                        // takes the fallback to the latest edition.
                                        if (content is ReaderEdition && content.isValid) {
                                            // In this branch the marker is cleared before
                                            // loadEdition, since loadEdition gets no completion
                                            // callback here.
                                            resetLoadingStatus()
                                            this@NewsstandFragment.activity?.let { 
                                                // null fills loadEdition's completion-callback slot;
                                                // the fallback branches pass resetLoadingStatus
                                                // there instead.
                                                mNewsstandManager?.loadEdition(it, content, null)
                                            }
                                        } else {
                                            // An invalid or missing edition falls back to fetching
                                            // the publication's latest edition.
                                            fetchPublication(magazine) { publication ->
                                                try {
                                                    // Only the first edition of the latest-edition
                                                    // result is opened; a null result or one with zero
                                                    // editions just clears the loading marker.
                                                    if (publication != null && publication.getEditionCount() > 0) {
                                                        this@NewsstandFragment.activity?.let { 
                                                            // Here resetLoadingStatus is passed as loadEdition's
                                                            // completion callback instead of being called first.
                                                            mNewsstandManager?.loadEdition(it, publication.getEditions()
                                                                ?.get(0) as ReaderEdition?, {
                                                                    try {
                                                                        resetLoadingStatus()
                                                                    } catch (e: Throwable) {
                                                                        NewsstandManager.reportError(
                                                                            ContentException(
                                                                                ContentException.ErrorType2.EXCEPTION,
                                                                                TAG,
                                                                                e
                                                                            )
                                                                        )
                                                                    }
                                                                })
                                                        }
                                                    } else {
                                                        resetLoadingStatus()
                                                    }
                                                } catch (e: Throwable) {
                                                    NewsstandManager.reportError(
                                                        ContentException(
                                                            ContentException.ErrorType2.EXCEPTION,
                                                            TAG,
                                                            e
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Throwable) {
                                    NewsstandManager.reportError(
                                        ContentException(
                                            ContentException.ErrorType2.EXCEPTION,
                                            TAG,
                                            e
                                        )
                                    )
                                }
                            }

                            // A failed fetch prints the stack trace and then takes the same
                            // latest-edition fallback as an invalid edition.
                            override fun failed(e: ContentException?) {
                                try {
                                    e?.printStackTrace()
                                    fetchPublication(magazine) { publication ->
                                        try {
                                            if (publication != null && publication.getEditionCount() > 0) {
                                                this@NewsstandFragment.activity?.let { 
                                                    mNewsstandManager?.loadEdition(it, publication.getEditions()
                                                        ?.get(0) as ReaderEdition?, {
                                                            resetLoadingStatus()
                                                        })
                                                }
                                            } else {
                                                resetLoadingStatus()
                                            }
                                        } catch (e: Throwable) {
                                            NewsstandManager.reportError(
                                                ContentException(
                                                    ContentException.ErrorType2.EXCEPTION,
                                                    TAG,
                                                    e
                                                )
                                            )
                                        }
                                    }
                                } catch (e: Throwable) {
                                    NewsstandManager.reportError(
                                        ContentException(
                                            ContentException.ErrorType2.EXCEPTION,
                                            TAG,
                                            e
                                        )
                                    )
                                }
                            }
                        })
                }
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    /**
     * Asks the content manager for the publication's latest edition and hands the result to
     * listener through a PublicationListener wrapper.
     */
    open fun fetchPublication(
        publication: ReaderEdition?,
        listener: ((ReaderPublication) -> Unit)?
    ) {
        try {
            // When offline, this shows the blocked-download message, clears the loading marker and
            // returns without ever calling listener.
            if (NetworkUtils.isConnected(context) == false) {
                showDownloadBlocked()
                resetLoadingStatus()
                return
            }
            val listener = PublicationListener(listener, this)
            val options =
                ReaderUtils.newContentOptions(publication?.getPublicationId(), false)
            options.pathSuffix = null
            ReaderManagerHolder.getReaderManager().getContentManager()
                .fetchLatestEdition(options, listener)
        } catch (e: Throwable) {
            // This catch block attaches the cause with setInternalException rather than passing it
            // to the constructor.
            val ex = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                TAG
            )
            ex.setInternalException(e)
            NewsstandManager.reportError(ex)
        }
    }
    companion object {
        /**
         * Simple class name, used as the tag on every ContentException that this fragment and
         * PublicationListener report.
         */
        val TAG: String = NewsstandFragment::class.java.simpleName 
    }
    /**
     * setupAdapter attaches the adapter to magazinesContainer, so if it runs before this method
     * the adapter is never attached to anything.
     */
    override fun setupViews(rootView: View?){
        super.setupViews(rootView)
        try {
            setupMagazinesContainer(rootView)
            setupArchiveButton(rootView)
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    /**
     * A null root or a missing id leaves archiveButton null, and then no click listener is set.
     */
    open fun setupArchiveButton(rootView: View?){
        try {
            archiveButton = rootView?.findViewById<View>(ViewIds.ps_newsstand_archiveButton)
            archiveButton?.setOnClickListener {
                openArchive();
            }
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    open fun setupMagazinesContainer(rootView: View?){
        try {
            // Both lookups tolerate a null root, leaving the fields null.
            magazinesContainerBox = rootView?.findViewById<View>(ViewIds.ps_newsstand_magazinesContainerBox)
            magazinesContainer =
                rootView?.findViewById<PSTitledContentRecycler>(ViewIds.ps_newsstand_magazinesContainer)
        } catch (e: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    TAG, e
                )
            )
        }
    }
    /**
     * Starts PSArchiveActivity with the main publication's id under the key publicationGuid. The
     * extra is null if the group or its main publication is missing. Nothing happens when the
     * fragment has no activity.
     */
    open fun openArchive(){
        activity?.let {
            try {
                val intent =
                    Intent(it, PSArchiveActivity::class.java);
                intent.putExtra(
                    "publicationGuid",
                    mNewsstandManager?.mPublicationGroup?.mMainPublication?.getPublicationId()
                )
                it.startActivity(intent);
            } catch (e: Throwable) {
                NewsstandManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        TAG, e
                    )
                )
            }
        }
    }
}
