/*
 * Adapts published feed editions to the group archive list, where every edition is accessible and
 * the delete hooks do nothing. A download request creates or reuses one listener per published
 * guid. It also stores a packet holding the edition, row position and view holder in
 * mDownloadListenersMap, keyed by that listener. Each listener callback passes itself to
 * onContentProgressed, which looks up the packet and updates that row's download button. When a
 * download completes, it also replaces the list item and refreshes the row. mNotifiedEditions
 * links downloadEdition and the listeners so the completion toast appears once per started
 * download.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.util.Log
import android.view.View
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.model.FeedEditionArchivePacket
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader
import com.sollario.timessdk.util.IPublishedEditionListener
import unnamed.ArchiveAdapter.ItemState
import unnamed.ReaderUtils
import unnamed.SdkHolder

open class FeedEditionGroupArchiveAdapter : GroupArchiveAdapter<PublishedEdition,
        FeedEditionArchivePacket>  {

    /**
     * Published guids whose completion toast has been shown. downloadEdition removes the guid so a
     * new download can notify again. Repeated completion callbacks for one download find the key
     * and stay silent.
     */
    val mNotifiedEditions = HashMap<String, Boolean>()

    constructor(archiveLayout: Int = R.layout.ps_item_archive,
            archiveLoadingLayout: Int = R.layout.ps_item_archive_loading,
                archiveZeroLayout: Int = 0,
                archiveZeroLoadingLayout: Int = 0,
                clickListener: View.OnClickListener,
                blockedClickListener: View.OnClickListener? = null,
                datePickerClickListener: ContentViewHolder.DatePickerClickListener? = null): super(
            archiveLayout,
            archiveLoadingLayout,
            archiveZeroLayout,
            archiveZeroLoadingLayout,
            clickListener,
            blockedClickListener,
            datePickerClickListener)


    /**
     * Returns true for any guid or publication id, including null.
     */
    override fun hasAccess(editionGuid: String?, publicationId: String?): Boolean {
        return true; //Feed Edition, user can download all content regardless
    }


    override fun onHandleDelete(holder: ContentViewHolder?, content: PublishedEdition?) {
        //Do nothing for published editions
    }

    override fun removeContent(editionGuid: String, listener: Any?) {
        //Do nothing for published editions
    }


    /**
     * Only a non-null true counts; a null anywhere in the manager chain gives false.
     */
    override fun hasDownloadsInProgress(): Boolean {
        var editionDownloader = SdkHolder.sdkManager
            ?.publishedEditionsManager
            ?.getDownloadsManager()
            ?.isDownloadInProgress()
        return editionDownloader == true
    }

    override fun deletionCompleted(content: PublishedEdition?) {
        //Do nothing for published editions
    }

    /**
     * The toasts use the context of the holder captured here. Button updates go through
     * onContentProgressed, which uses whatever holder the packet holds at that moment.
     */
    private fun createDownloadListener(publishedGuid: String, holder : ContentViewHolder): IPublishedEditionListener {
        return object: IPublishedEditionListener {


            override fun downloadedFileList(fileList: PublishedEditionContentModel?) {
                try {
                    ReaderUtils.showToast(holder.itemView.context, holder.itemView.context.getString(R.string.downloadManager_downloadingEdition))
                    // Passes -1 as progress; the QUEUED branch never reads it.
                    onContentProgressed(publishedGuid, -1, state = DownloadState.QUEUED, listener = this)
                } catch (ex: Throwable){
                    ex.printStackTrace()
                }
            }

            override fun failed(ex: ContentException?) {
                onContentProgressed(publishedGuid, -1, state = DownloadState.FAILURE, listener = this)
            }

            override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {
               //N/A
            }

            override fun progressUpdate(
                    editionGuid: String,
                    stageProgress: Int,
                    stageTotal: Int,
                    current: Int,
                    total: Int
            ) {
                // Forwards only the overall current/total and ignores the stage counts. The
                // published guid captured at creation is used, not the editionGuid argument.
                onContentProgressed(publishedGuid, current, total, DownloadState.DOWNLOADING, this)
            }

            override fun secondStageComplete(downloaderType: Class<out IPublishedEditionDownloader>) {
                onContentProgressed(publishedGuid, -1, state = DownloadState.COMPLETED, listener = this)
                if(mNotifiedEditions.containsKey(publishedGuid).not()){
                    mNotifiedEditions[publishedGuid] = true
                    ReaderUtils.showToast(holder.itemView.context, holder.itemView.context.getString(R.string.downloadManager_downloadedEdition))
                }
            }

        }
    }

    /**
     * When canDownloadEdition is not true, including when sdkManager is null, the block handler
     * runs instead. An edition without a published guid returns with no effect. With isButton set,
     * the download starts; otherwise the listener is only attached to the downloads manager to
     * follow that guid's download.
     */
    override fun downloadEdition(holder: ContentViewHolder,
                                 isButton: Boolean,
                                 tag: Int,
                                 edition: PublishedEdition) {
        try {
            val sdk = SdkHolder
            if (sdk.sdkManager?.canDownloadEdition(holder.itemView.context) == true) {
                val publishedGuid = edition.publishedGUID ?: return

                // Resets the once-only toast so this download's completion is announced.
                mNotifiedEditions.remove(publishedGuid)

                //Clear existing edition data, if any
                sdk.sdkManager?.readerManager?.contentManager?.clearEdition(edition.editionGUID)

                //Get Progress Listener, add if required
                var progressListener = mDownloadListeners?.get(publishedGuid) as? IPublishedEditionListener
                // Reusing the listener stored for this guid keeps repeated taps on one edition
                // tied to a single packet entry.
                if (progressListener == null) {
                    progressListener = createDownloadListener(publishedGuid, holder)
                    mDownloadListeners?.put(publishedGuid, progressListener!!)
                }

                //Build Listener Holder
                var listener = mDownloadListenersMap?.get(progressListener) as FeedEditionArchivePacket?
                if (listener == null) listener = FeedEditionArchivePacket()
                // The packet is overwritten on every call, so later progress reaches the most
                // recently bound holder and the tag as position.
                listener!!.content = edition
                listener!!.position = tag
                listener!!.progressListener = progressListener
                listener!!.viewHolder = holder
                mDownloadListenersMap?.put(progressListener as Any, listener!!)

                //Perform Download
                if (isButton) {
                    // performDownload casts the listener to IPublishedEditionListener, which the
                    // listener created here satisfies.
                    performDownload(edition, progressListener)
                    if (holder?.mDownloadsBtn != null) {
                        holder?.mDownloadsBtn?.setShowWorking()
                    }
                } else {
                    //User Tapped Item
                    sdk.sdkManager?.publishedEditionsManager?.getDownloadsManager()?.addListener(publishedGuid,progressListener!!)
                }
            } else {
                onHandleDownloadBlocked()
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, "FeedEditionGroupArchive", ex))
        }
    }

    /**
     * Progress callbacks arrive here. The url argument is only used in the debug log. Nothing
     * changes on screen when the listener has no packet or the holder has no download button.
     * Example: progressUpdate with current 30 and total 120 reaches the else branch, which calls
     * setIsDownloading and then updateProgress(30, 120). States that pass -1 get the default total
     * of 100.
     */
    internal fun onContentProgressed(
            url: String,
            progress: Int,
            total: Int = 100,
            state: DownloadState,
            listener: IPublishedEditionListener
    ) {
        try {
            if (mDownloadListenersMap != null) {
                val wasPosition = (mDownloadListenersMap?.get(listener) as FeedEditionArchivePacket?)
                if (wasPosition != null) {
                    val holder = wasPosition!!.viewHolder as? ContentViewHolder
                    //Update Item in View
                    if (holder?.mDownloadsBtn != null) {
                        // The else branch handles DOWNLOADING and any other state besides QUEUED,
                        // FAILURE and COMPLETED.
                        when (state) {
                            DownloadState.QUEUED -> {
                                holder.mDownloadsBtn?.setShowWorking()
                            }
                            DownloadState.FAILURE -> {
                                holder.mDownloadsBtn?.setNotDownloaded()
                            }
                            DownloadState.COMPLETED -> {
                                holder.mDownloadsBtn?.setDownloadComplete()

                                //Replace the item in the list
                                val editionPublished = wasPosition.content as? PublishedEdition
                                if(editionPublished != null){
                                    // The same edition is removed and reinserted at the position
                                    // stored in the packet. notifyItemChanged then rebinds that
                                    // row, and it runs even if the packet content is not a
                                    // PublishedEdition.
                                    mList?.removeAt(wasPosition.position)
                                    mList?.add(wasPosition.position,editionPublished)
                                }
                                notifyItemChanged(wasPosition.position)
                            }
                            else -> {
                                holder.mDownloadsBtn?.setIsDownloading()
                                holder.mDownloadsBtn?.updateProgress(progress, total)
                            }
                        }
                    }
                }
            }
            if (ReaderUtils.isDebugMode()) {
                Log.d(
                    "FeedEditionGroupArchive", "$url, Downloading: $progress%")
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, "FeedEditionGroupArchive", ex))
        }
    }


    override fun getImageUrl(content: PublishedEdition?): String {
           // Returns imageStr, or an empty string when the content or its imageStr is null or
           // reading it throws.
           return try {
                content?.let {
                    it.imageStr
                } ?: ""
            } catch (ex: Throwable){
                Log.e("FeedEditionGroupArchive", "getImageUrl failed", ex)
                ""
            }
       }

    override fun getImagePath(content: PublishedEdition?): String {
        return try {
            // Builds the same thumbnails directory path for every edition; the content argument is
            // not used.
            SdkHolder.sdkManager?.readerManager?.getPathManager()?.buildFilePath("thumbnails") ?: ""
        } catch (ex: Throwable){
            Log.e("FeedEditionGroupArchive", "getImagePath failed", ex)
            ""
        }
    }

    override fun getImageHeight() : String {
        // Falls back to "200" when no height is set.
        return mImageHeight ?: "200"
    }

    //Check if requested item has been downloaded
    override fun isDownloaded(content: PublishedEdition?): Boolean {
        val sdk = SdkHolder
        if(sdk.sdkManager != null && sdk.sdkManager!!.publishedEditionsManager != null) {
            // An edition counts as downloaded when the manager returns a non-null result for its
            // published guid. Null content passes a null guid.
            return sdk.sdkManager!!.publishedEditionsManager!!.isEditionDownloaded(content?.publishedGUID) != null
        }
        return false
    }


    override fun performDownload(
            content: PublishedEdition,
            downloadListener: Any?
    ) {
        val sdk = SdkHolder
        val editionDownloader = sdk.sdkManager?.publishedEditionsManager
        editionDownloader?.downloadPublishedEdition(content, downloadListener as IPublishedEditionListener)
    }

    override fun updateDownloadButtonState(contentViewHolder: ContentViewHolder?, content: PublishedEdition?) {
        try {
            // Button state is looked up by published guid in mItemState. A DELETING entry shows
            // the working state. Any other recorded state leaves the button unchanged. With no
            // entry, the button reflects isDownloaded.
            if (contentViewHolder?.mDownloadsBtn != null && content != null) {
                val editionGuid = content.publishedGUID

                val itemState = mItemState?.get(editionGuid)
                //Check Current State (downloaded/deleting)
                if (itemState != null) {
                    if (itemState == ItemState.DELETING) {
                        contentViewHolder.mDownloadsBtn?.setShowWorking()
                    }
                } else {
                    //Check if item has been downloaded
                    if (isDownloaded(content)) {
                        contentViewHolder.mDownloadsBtn?.setDownloadComplete()
                    } else {
                        //Set button to no media available
                        contentViewHolder.mDownloadsBtn?.setNotDownloaded()
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, "FeedEditionGroupArchive", ex))
        }
    }



    override fun getEditionGuid(content: PublishedEdition?): String? {
        // These identity getters return editionGUID and publicationGUID, while the download
        // tracking above keys on publishedGUID.
        return content?.editionGUID
    }

    override fun getPublicationId(content: PublishedEdition?): String? {
        return content?.publicationGUID
    }

    override fun getTitle(content: PublishedEdition?): String? {
        return content?.nameStr
    }

    override fun getSubTitle(content: PublishedEdition?): String? {
        // The subtitle uses nameStr, the same value as the title.
        return content?.nameStr
    }

    override fun getFontWeightForPosition(position: Int): Int {
        // Returns 0 for every position.
        return 0//Typeface.NORMAL
    }


    companion object {
        private val TAG = "FeedEditionGroupArchive"
    }

}
