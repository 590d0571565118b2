/*
 * Binds a feed's edition archive into a RecyclerView, picking special layouts for the first row,
 * pullouts, an empty list and the offline state, and formatting titles from edition dates. It also
 * drives each row's download button. downloadEdition keeps one DownloadEditionListener per
 * published GUID in mDownloadListeners, plus a packet in mDownloadListenersMap keyed by that
 * listener, holding the content, position and current view holder. Progress comes back through
 * onContentProgressed, which finds the packet and changes the button only if the holder still
 * shows that edition. clearListeners detaches every registered listener from the SDK and empties
 * both maps.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.graphics.Typeface
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.sollario.psreadersdkcontainer.R
import com.sollario.psreadersdkcontainer.model.FeedEditionArchivePacket
import com.sollario.psreadersdkcontainer.model.NoInternetModel
import com.sollario.psreadersdkcontainer.viewholder.ContainerContentViewHolder
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.model.NoItemsModel
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.IPublishedEditionListener
import unnamed.ArchiveAdapter
import unnamed.EditionArchiveAdapter2
import unnamed.NewsstandManager
import unnamed.NoInternetViewHolder
import unnamed.ReaderUtils
import unnamed.SdkHolder

open class FeedEditionArchiveAdapter(open var archiveLayout: Int = R.layout.ps_item_archive,
                                open var archiveLoadingLayout: Int = R.layout.ps_item_archive_loading,
                                open var archiveZeroLayout: Int = R.layout.ps_item_archivezero,
                                open var archiveZeroLoadingLayout: Int = R.layout.ps_item_archivezero_loading,
                                open var noItemsLayout: Int = R.layout.ps_item_noitems,
                                open var noInternetLayout: Int = R.layout.ps_item_nointernet,
                                private val clickListener: View.OnClickListener,
                                private val blockedClickListener: View.OnClickListener? = null,
                                open val mPublicationModel: PublicationModel?) :
    EditionArchiveAdapter2<IBrowsable>(clickListener, blockedClickListener) {

    /**
     * When true, getSubTitle shows the edition's display name, then its name, then the raw date,
     * instead of a reformatted date.
     */
    var archiveDateAsEditionName: Boolean = false
    /**
     * Read by updateDownloadButtonState to find a row's index and, when no download state exists,
     * whether the page collection is downloaded.
     */
    var mCurrentEditions: List<PageCollection>? = null
    /**
     * This flag and tSupplements are only read when binding position 0, where they are passed to
     * setupTSupplements.
     */
    var hasSupplements: Boolean = false
    var tSupplements: ArrayList<ReaderEdition>? = null


    /**
     * Published GUIDs whose completion toast has already been shown.
     */
    open val mNotifiedEditions: HashMap<String, Boolean> = HashMap()

    fun clearListeners() {
        try {
            // Keys are published GUIDs, each mapped to the listener made in downloadEdition;
            // values that are not listeners are skipped here but still cleared below.
            val keys = mDownloadListeners?.keys
            if (keys != null && keys.isNotEmpty()) {
                val sdkManager = SdkHolder.sdkManager
                val editionsManager = sdkManager?.publishedEditionsManager
                //Iterate over each progress listener.
                for (listener in keys) {
                    val param = mDownloadListeners?.get(listener)
                    if (param is IPublishedEditionListener) {
                        // Both detach steps are needed: the downloads manager holds the listener
                        // under the GUID, and the editions manager is told to stop for the edition
                        // stored in that listener's packet.
                        editionsManager?.getDownloadsManager()?.removeListener(listener, param)

                        if (mDownloadListenersMap?.containsKey(param) == true) {
                            val packet: FeedEditionArchivePacket? = mDownloadListenersMap?.get(param) as FeedEditionArchivePacket?
                            val content = packet?.content
                            if (content is PublishedEdition && editionsManager != null) {
                                editionsManager.stopListeningForEditionDownload(
                                    content,
                                    param,
                                    null
                                )
                            }
                        }
                    }
                }
            }

            // Cleared after the loop so the packets are still there for the lookups above; if
            // anything throws first, both maps keep their entries and the error is reported.
            mDownloadListenersMap?.clear()
            mDownloadListeners?.clear()
        } catch (t: Throwable) {
            val error = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag())
            error.setInternalException(t)
            NewsstandManager.reportError(error)
        }
    }

    override fun getImageHeight(): String {
        // Thumbnail height in pixels for archive items, returned as a string.
        return ReaderManagerHolder.getReaderManager()?.applicationContext?.resources?.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_archive_imageHeight).toString()
    }

    override fun getItemCount(): Int {
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            when {
                // The checks run in order, so the offline and empty placeholders win over the
                // loading state; this method returns 7, 9 or 10 only for position 0.
                items?.get(position) is NoInternetModel -> {
                    return 10
                }
                items?.get(position) is NoItemsModel -> {
                    return 9
                }
                mLoadingItem == 0 -> {
                    return 7
                }
                // Example: position 0 holding a PublishedEdition, with mLoadingItem not 0 and
                // archiveZeroLayout not 0, gives type 0. With archiveZeroLayout set to 0, the
                // first row falls through to the pullout check and then to the base class.
                archiveZeroLayout != 0 -> {
                    return 0
                }
            }
        }
        // A pullout at position 0 reaches this check only when none of the first-row cases above
        // matched.
        if(items?.get( position) is TemplatePullout) {
            return 3
        }
        return super.getItemViewType(position)
    }

    // View types: 0 first archive item, 1 archive item, 2 loading, 3 pullout,
    // 7 first item loading, 9 no items, 10 no internet.
    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            0 -> archiveZeroLayout
            1 -> archiveLayout
            2 -> archiveLoadingLayout
            3 -> R.layout.ps_item_archive_pullout
            7 -> archiveZeroLoadingLayout
            9 -> noItemsLayout
            10 -> noInternetLayout
            else -> super.getLayout(viewType)
        }
    }

    override fun handleEditionAction(action: Action?, recyclerView: RecyclerView) {
        try {
            // The GUID comes from the action's ReaderEdition, or else from its EDITION_GUID
            // string; an action with neither is ignored. Each update is posted to the
            // RecyclerView's queue and runs later, not inside the caller.
            if (action != null) {
                //Ensure edition
                val edition = action.getParams()?.get(Action.ActionParam.EDITION) as? ReaderEdition
                val publicationGUID = edition?.getEditionGuid()
                    ?: action.getParams()?.get(Action.ActionParam.EDITION_GUID) as? String ?:return

                when (action.getName()) {
                    Action.ActionName.DOWNLOAD_EDITION_FINISHED -> recyclerView.post {
                        //Find edition in the list.
                        val index = items?.indexOfFirst { ((it as? PublishedEdition)?.editionGUID == publicationGUID) }
                            ?: -1
                        if (index != -1) {
                            val pub = items?.get(index) as? PublishedEdition
                            val publishedEditionGUID = pub?.publishedGUID
                            // mDownloadListeners is keyed by published GUID, while the row is
                            // found by edition GUID; a row with a live listener is skipped because
                            // that listener already sets its button through onContentProgressed.
                            if (mDownloadListeners?.containsKey(publishedEditionGUID) == true) {
                                return@post
                            }
                            notifyItemChanged(index)
                        }
                    }
                    Action.ActionName.DELETED_EDITION -> recyclerView.post {
                        //Find edition in the list.
                        val index = items?.indexOfFirst { ((it as? PublishedEdition)?.editionGUID == publicationGUID) }
                            ?: -1
                        if (index != -1) {
                            notifyItemChanged(index)
                        }
                    }
                    else -> {}
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag(), t))
        }
    }

    /**
     * States other than QUEUED, FAILURE and COMPLETED count as progress and call setIsDownloading
     * and updateProgress(pCurrent, total). Example: DOWNLOADING with current 40 and total 200
     * stores 40 in mDownloadProgress and shows 40 of 200 on the button. Listeners pass -1 with the
     * other three states.
     */
    open fun onContentProgressed(editionGuid: String?, pCurrent: Int, total: Int = -1, state: EditionDownloadManager.DownloadState, downloadListener: IPublishedEditionListener?) {
        try {
            if (mDownloadListenersMap != null) {
                // The packet is found by listener identity, so a listener not registered through
                // downloadEdition only reaches the debug log.
                val packet: FeedEditionArchivePacket? = mDownloadListenersMap?.get(downloadListener) as FeedEditionArchivePacket?
                if (packet != null) {
                    // The hard cast throws for content that is not a PublishedEdition, and the
                    // catch reports it; downloadEdition only stores PublishedEdition content.
                    val publishedGUID = (packet.content as PublishedEdition).publishedGUID
                    if (publishedGUID != null) {
                        //Update edition state
                        if (mDownloadProgress != null)
                            // Progress is stored under the published GUID even when no matching
                            // row is on screen.
                            mDownloadProgress?.put(publishedGUID, pCurrent)
                        //End Update edition state

                        val holder = packet.viewHolder
                        if (holder is ContentViewHolder) {
                            // The holder may have been recycled for another row since the packet
                            // was stored. Its current position tag is read, and the edition at
                            // that position must match the GUID (ignoring case) before the button
                            // is touched.
                            val pos = holder.itemView.getTag(R.id.tag_metaPosition)
                            if (pos is Int) {
                                val pub = mList?.get(pos)
                                if (pub is PublishedEdition && pub.publishedGUID.equals(publishedGUID, true)) {
                                    holder.mDownloadsBtn?.let {
                                        when (state) {
                                            EditionDownloadManager.DownloadState.QUEUED -> it.setShowWorking()
                                            EditionDownloadManager.DownloadState.FAILURE -> it.setNotDownloaded()
                                            EditionDownloadManager.DownloadState.COMPLETED -> it.setDownloadComplete()
                                            else -> {
                                                it.setIsDownloading()
                                                it.updateProgress(pCurrent, total)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            if (ReaderUtils.isDebugMode()) {
                Log.d(ArchiveAdapter.getTag(), "$editionGuid, Downloading: ${pCurrent}%")
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag(), t))
        }
    }

    /**
     * isButton is true for a tap on the download button and is passed on to downloadEdition.
     * Without access, the security manager is notified with INVALID_ACCESS, and the download goes
     * ahead only if its listener reports success; a failure does nothing here.
     */
    open fun onHandleDownload(holder: ContentViewHolder?, isButton: Boolean) {
        if (holder != null) {
            try {
                val pos = holder.itemView.getTag(R.id.tag_metaPosition)
                if (pos is Int) {

                    val pub = mList?.get(pos)
                    if (pub is PublishedEdition) {
                        val security = ReaderManagerHolder.getReaderManager().securityManager
                        if (security.hasAccess(
                                "Reader",
                                pub.getEditionGuid(),
                                mPublicationModel?.pubGuid
                            )
                        ) {
                            downloadEdition(holder, isButton, pos, pub)
                        } else {
                            //No Access to this item. Ensure the listener is notified.
                            security.notifyAccessCheckFailure(
                                ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                                pub.getEditionGuid(),
                                mPublicationModel?.pubGuid,
                                object : ISecurityCheckListener {
                                    override fun success() {
                                        downloadEdition(holder, isButton, pos, pub)
                                    }

                                    override fun failed(e: ContentException?) {

                                    }

                                })
                        }
                    }
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag(), t))
            }
        }
    }

    /**
     * Works with loadImage, which pins the container to its measured height while the image loads.
     * After layout, a pinned height is reset to 0 (match constraint) with wrap default sizing, so
     * the loaded image sets the size. The image then fades in over 150 ms.
     */
    override fun onImageDownloaded(holder: ContentViewHolder?) {
        super.onImageDownloaded(holder)
        if (holder != null) {
            val imageContainer = holder.mImageViewContainer
            imageContainer?.post {
                val container = holder.mImageViewContainer
                if (container != null) {
                    val params = container.layoutParams
                    if (params is ConstraintLayout.LayoutParams) {
                        // A height of 0 already means match constraint, so only a positive fixed
                        // height is changed.
                        if (params.height > 0) {
                            params.height = 0
                            params.matchConstraintDefaultHeight = 1
                            container.layoutParams = params
                        }
                    }
                }
            }
        }
        //Make image presentable
        holder?.mImageView?.let {
            it.alpha = 0f
            it.animate().alpha(1f).setDuration(150).start()
        }

    }


    /**
     * Undoes the fade from onImageDownloaded, since a cancelled animation can leave alpha below 1.
     * Also clears the image URL tag and the texts, so the reused holder shows the placeholder
     * until it is bound again.
     */
    override fun onViewRecycled(holder: ContentViewHolder) {
        super.onViewRecycled(holder)
        try {
            holder.mImageView?.animate()?.cancel()
            holder.mImageView?.alpha = 1f
            holder.mImageView?.setImageResource(R.drawable.cover_placeholder)
            holder.mImageView?.setTag(R.id.tag_imageUrl, null)
            holder.text?.setText(null)
            holder.subText?.setText(null)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Runs only when the SDK allows a download; otherwise onHandleDownloadBlocked is called. One
     * listener is kept per published GUID and reused. Its packet is refreshed with the latest
     * holder and position, so progress reaches whichever holder now shows the edition.
     */
    override fun downloadEdition(holder: ContentViewHolder, isButton: Boolean, pos: Int, pub: IBrowsable) {
        try {
            val sdkManager = SdkHolder.sdkManager
            if (sdkManager?.canDownloadEdition(holder.itemView.context)== true) {

                if (pub is PublishedEdition) {
                    val publishedEditionGUID = pub.publishedGUID
                    if (publishedEditionGUID != null) {
                        // Forgetting the GUID lets this new download show its completion toast
                        // again.
                        mNotifiedEditions.remove(publishedEditionGUID)
                        if (isButton) {
                            // A button press clears the edition's stored content before the fresh
                            // download starts.
                            SdkHolder.sdkManager?.readerManager?.contentManager?.clearEdition(pub.getEditionGuid())
                        }
                        val iDownloadListener = mDownloadListeners?.get(publishedEditionGUID)
                        val editionListener = iDownloadListener
                                as? IPublishedEditionListener
                            ?: (DownloadEditionListener(holder, this@FeedEditionArchiveAdapter, publishedEditionGUID)).apply {
                                mDownloadListeners?.put(publishedEditionGUID, this)
                            }

                        // An existing packet for the listener is reused, so each listener keeps a
                        // single entry.
                        val newPacket: FeedEditionArchivePacket? = mDownloadListenersMap?.get(editionListener)
                                as FeedEditionArchivePacket?
                            ?: FeedEditionArchivePacket()

                        newPacket?.content = pub
                        newPacket?.position = pos
                        newPacket?.progressListener = editionListener
                        newPacket?.viewHolder = holder

                        mDownloadListenersMap?.put(editionListener, newPacket)
                        val editionsManager = SdkHolder.sdkManager?.publishedEditionsManager
                        // true starts the download and shows the working state. false only
                        // attaches the listener to a download already running, which is what
                        // updateDownloadButtonState does for rebound rows.
                        if (isButton) {
                            editionsManager?.downloadPublishedEdition(pub, editionListener)
                            holder.mDownloadsBtn?.setShowWorking()
                        } else {
                            editionsManager?.getDownloadsManager()?.addListener(publishedEditionGUID, editionListener)
                        }
                    }
                }
            } else {
                onHandleDownloadBlocked()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag(), t))
        }
    }

    override fun getImagePath(content: IBrowsable?): String {
        return ReaderManagerHolder.getReaderManager().pathManager.buildFilePath("thumbnails")
    }

    /**
     * Uses the content's own image when one is set. Otherwise it builds a thumbnail URL from the
     * id, mImageHeight and the last-modified time (0 when absent). Any exception is reported and
     * an empty URL is returned.
     */
    override fun getImageUrl(content: IBrowsable?): String {
        try {
            val image = content?.getImage()
            return if (image == null) {
                ReaderManagerHolder.getReaderManager().endpointManager.getThumbnailUrl(content?.getId(), "1", mImageHeight, content?.getLastModified()?:0L).toString()
            } else {
                image
            }
        } catch (t: Throwable) {
            val error = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag())
            error.setInternalException(t)
            NewsstandManager.reportError(error)
            return ""
        }
    }

    ///////////////////// COMMON MANAGER FUNCTIONS /////////////////////
    override fun getSubTitle(content: IBrowsable?): String? {

        // Serves as both title and subtitle. Custom names win. With archiveDateAsEditionName set,
        // the display name, then the name, then the raw date is used. Otherwise the date is parsed
        // with mInputDateFormat and written with mOutputDateFormat. Without a date, or when no
        // branch returns, the display name is returned.
        val date = content?.getDate()
        if(content!= null && date != null) {
            try {
                if(content.shouldUseCustomName()) {
                    return content.getName()
                }else if (archiveDateAsEditionName)
                {
                    var name = content.getDisplayName()
                    if (name == null) {
                        name = content.getName()
                    }
                    return name?:date
                } else {
                    val convertedDate = mInputDateFormat?.parse(date)
                    if (convertedDate != null) {
                        return mOutputDateFormat?.format(convertedDate)
                    }
                }

            } catch(t: Throwable) {
                try {
                    // Runs only after an exception above. Text after " - " is dropped and ordinal
                    // suffixes are removed before mInputSecondDateFormat parses the date. Example:
                    // "3rd March 2021 - Morning" becomes "3 March 2021".
                    val cleanDateString = date.split(" - ")[0]
                        .replace(Regex("(\\d)(th|nd|rd|st) "), "\$1 ")
                    val edition = mInputSecondDateFormat?.parse(
                        cleanDateString)
                    if (edition != null) {
                        return mOutputDateFormat?.format(edition)
                    }
                } catch (t: Throwable) {
                    // Fail silently as we will return the display name instead in the end.
                }
            }
        }
        return content?.getDisplayName()
    }

    override fun getTitle(content: IBrowsable?): String? {
        return getSubTitle(content)
    }

    override fun getViewHolder(view: View, viewType: Int): ContentViewHolder {
        // Type 10 rows get the offline holder; every other type, placeholders included, uses
        // ContainerContentViewHolder.
        if (viewType == 10) return NoInternetViewHolder(view, mItemClickListener)
        return ContainerContentViewHolder(view, mItemClickListener)
    }


    /**
     * Acts on the current state. A running download is cancelled and the row refreshed. An edition
     * that isEditionDownloaded reports as null is downloaded if the SDK allows it; otherwise
     * blockedClickHandler runs. A downloaded edition is marked DELETING under its edition GUID and
     * then deleted.
     */
    override fun handleDownloadButtonClick(contentViewHolder: ContentViewHolder?, content: IBrowsable?) {
        try {
            if (content is PublishedEdition) {
                val sdkManager = SdkHolder.sdkManager
                val editionsManager = sdkManager?.publishedEditionsManager
                var isDownloading = editionsManager?.getDownloadsManager()?.isDownloadInProgress(content.publishedGUID)
                if (isDownloading == true) {
                    editionsManager?.getDownloadsManager()?.cancelDownload(content,
                        sendNotify = true
                    )
                    notifyItemChanged(items?.indexOf(content) ?: -1)
                } else {
                    val pubGUID = content.publishedGUID
                    if (editionsManager?.isEditionDownloaded(pubGUID) == null) {
                        if (SdkHolder.sdkManager?.canDownloadEdition(contentViewHolder?.itemView?.context) == true) {
                            onHandleDownload(contentViewHolder, true)
                        } else {
                            blockedClickHandler?.invoke()
                        }
                    } else {
                        content.editionGuid?.let { downloadGuid ->
                            mItemState?.put(downloadGuid, ArchiveAdapter.ItemState.DELETING)
                        }
                        onHandleDelete(contentViewHolder, content)
                    }
                }
            }
        } catch (t: Throwable) {
            val error = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag())
            error.setInternalException(t)
            NewsstandManager.reportError(error)
        }
    }

    override fun loadImage(contentViewHolder: ContentViewHolder, content: IBrowsable?) {
        //Calculate height
        val imageContainer = contentViewHolder.mImageViewContainer
        if (imageContainer != null) {
            val params = imageContainer.layoutParams
            if (params is ConstraintLayout.LayoutParams) {
                // Skipped when a dimension ratio sizes the container or when it has not been
                // measured yet (height 0); the pinned height keeps the cell steady while the image
                // loads.
                if (params.dimensionRatio == null && imageContainer.height > 0) {
                    //Set the currently measured height, worked out by the view's constraints.
                    params.height = imageContainer.height
                    imageContainer.layoutParams = params
                }
            }
        }

            super.loadImage(contentViewHolder, content)

    }

    override fun onHandleDelete(holder: ContentViewHolder?, content: IBrowsable?) {
        try {
            // The working state stays until DeleteEditionListener resets the button, whatever the
            // outcome; the delete is requested by published GUID.
            holder?.mDownloadsBtn?.setShowWorking()

            val sdkManager = SdkHolder.sdkManager
            sdkManager?.publishedEditionsManager?.deleteEdition(
                holder?.itemView?.context,
                (content as? PublishedEdition)?.publishedGUID,
                DeleteEditionListener(holder)
            )

        } catch (t: Throwable) {
            val error = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag())
            error.setInternalException(t)
            NewsstandManager.reportError(error)
        }
    }

    /**
     * Resume an in-progress download of the publication, or update the download button state.
     */
    override fun updateDownloadButtonState(contentViewHolder: ContentViewHolder?, content: IBrowsable?) {
        try {
            if (content is PublishedEdition) {
                val editionsManager = SdkHolder.sdkManager?.publishedEditionsManager
                // Order matters. A downloaded edition shows complete. A running download is
                // reattached through downloadEdition with isButton false. Only then does the page
                // collection's isDownloaded decide. The position passed is the index in
                // mCurrentEditions, or -1 when it is missing.
                val edition = editionsManager?.isEditionDownloaded(content.publishedGUID)
                //Update button state
                val downloading = editionsManager?.getDownloadsManager()?.isDownloadInProgress(content.publishedGUID) == true
                if (edition != null) {
                    contentViewHolder?.mDownloadsBtn?.setDownloadComplete()
                } else if (downloading) {
                    contentViewHolder?.let {
                        downloadEdition(
                            it,
                            false,
                            mCurrentEditions?.indexOfFirst { it.getEditionGuid() == content.getEditionGuid() }
                                ?: -1, content)
                    }
                } else {
                    val pageCollection = mCurrentEditions?.firstOrNull { it.getEditionGuid() == content.getEditionGuid() }

                    if (pageCollection != null) {
                        val read = pageCollection.isDownloaded()

                        if (read) {
                            contentViewHolder?.mDownloadsBtn?.setDownloadComplete()
                        } else {
                            contentViewHolder?.mDownloadsBtn?.setNotDownloaded()
                        }
                    } else {
                        contentViewHolder?.mDownloadsBtn?.setNotDownloaded()
                    }
                }

            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag(), t))
        }
    }


    override fun deletionCompleted(content: IBrowsable?) {

    }

    override fun onBindViewHolder(holder: ContentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        try {
            // Only NoInternetModel rows get extra handling after the base bind; errors are
            // reported, not thrown.
            when (items?.get(position)) {
                is NoInternetModel -> {
                    //Set the image to be clickable, again..
                    if (holder is NoInternetViewHolder) {
                        holder.mImageView?.setOnClickListener(blockedClickListener)
                    }
                }
            }
        } catch (t: Throwable) {
            val error = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.getTag())
            error.setInternalException(t)
            NewsstandManager.reportError(error)
        }
    }

    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {

            // NoItemsModel rows return before both the base bind and the font styling below.
            when (items?.get(position)) {
                is NoItemsModel -> return
                else ->
            super.onBindViewHolder(contentViewHolder, position)
            }

        try {
            val primaryFont =
                ResourcesCompat.getFont(contentViewHolder.itemView.context, R.font.primary)

            // The first row is bold and the only one that sets up supplements; every other row
            // uses normal weight.
            contentViewHolder.text?.setTypeface(primaryFont, if (position == 0) Typeface.BOLD else Typeface.NORMAL)
            contentViewHolder.subText?.setTypeface(primaryFont, if (position == 0) Typeface.BOLD else Typeface.NORMAL)

            if(position == 0) {
                // The lookup lambda returns the supplement at the given index, or null when the
                // index is out of range or tSupplements is null.
                contentViewHolder.setupTSupplements(position, tSupplements, clickListener, blockedClickListener, { editId -> tSupplements?.getOrNull(editId)}, hasSupplements)
            }
        } catch(t: Throwable) {
            t.printStackTrace()
        }
    }
}
