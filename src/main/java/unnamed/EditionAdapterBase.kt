/*
 * Drives the download and delete lifecycle of reader editions shown in an archive list and keeps
 * each row's download button in step with it. A button click goes through
 * handleDownloadButtonClick to onHandleDownload, then an access check, then downloadEdition.
 * downloadEdition either posts a background download or records a DownloadTargetImpl and asks the
 * edition manager to refresh the edition. Each edition gets one progress listener from
 * createDownloadListener. Its callbacks come back into onContentProgressed, onContentDownloaded
 * and onContentException, which find the row by looking the listener up in mDownloadListenersMap.
 * Listeners, progress and item state are held in shared maps, row refreshes after async callbacks
 * are posted to mHandler, and most methods report any Throwable instead of rethrowing it.
 */
package unnamed

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager.IContentListener
import com.sollario.reader_sdk.component.content.IContentManager.IContentProgressListener
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.security.ISecurityCheckListener
import com.sollario.readerui.component.viewholder.ContentViewHolder
import java.util.Locale

/**
 * Supplies the edition-specific behaviour for EditionArchiveAdapter2 and passes the three click
 * listeners straight to it; the open methods are hooks that subclasses may replace.
 */
abstract class EditionAdapterBase(
    clickListener: View.OnClickListener, shareButtonListener: View.OnClickListener? = null,
    datePickerClickListener: ContentViewHolder.DatePickerClickListener? = null
) : EditionArchiveAdapter2<ReaderEdition>(clickListener, shareButtonListener, datePickerClickListener) {

    /**
     * Thin wrapper so the refresh can be posted to mHandler from deletionCompleted.
     */
    private fun notifyDeletedItemChanged(index: Int) {
        notifyItemChanged(index)
    }

    /**
     * Runs on the ThreadManager thread posted by downloadEdition; any failure from the edition
     * manager is reported rather than thrown, so the worker thread is not torn down.
     */
    private fun downloadEditionInBackground(
        content: ReaderEdition,
        downloadListener: IContentProgressListener<IContent>
    ) {
        try {
            ReaderManagerHolder.getReaderManager().editionManager.downloadContent(content, downloadListener)
        } catch (thr: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.logTag,
                    thr
                )
            )
        }
    }

    /**
     * Refreshes the row found by guid in onContentDownloaded; it is called from a posted lambda.
     */
    private fun notifyItemChangedAt(index: Int) {
        notifyItemChanged(index)
    }

    /**
     * Uses the position stored in the target when the download was registered, not a fresh lookup,
     * so the row refreshed is the one that started the download.
     */
    private fun notifyFailedItemChanged(target: DownloadTargetImpl) {
        notifyItemChanged(target.position)
    }


    /**
     * Cleanup all listeners and observers
     */
    fun clearListeners() {
        // Listeners must be detached from the edition manager before the maps are cleared; once
        // the maps are empty the keys are gone and the registrations could no longer be removed.
        try {
            val dlKeys = mDownloadListeners?.keys
            if (dlKeys != null && dlKeys.isNotEmpty()) {
                for (key in dlKeys) {
                    // Entries that are not progress listeners fail the safe cast and are skipped
                    // instead of throwing.
                    val listener = mDownloadListeners?.get(key) as? IContentProgressListener<IContent>
                    if (listener != null) ReaderManagerHolder.getReaderManager().editionManager?.removeProgressListener(
                        key,
                        listener
                    )
                }
            }
            // All four maps are cleared together, so no target, progress value or item state is
            // left behind for an edition whose listener was detached.
            mDownloadListenersMap?.clear()
            mDownloadListeners?.clear()
            mDownloadProgress?.clear()
            mItemState?.clear()
        } catch (thr: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.logTag,
                    thr
                )
            )
        }
    }


    /**
     * Each callback passes the listener itself into the hook, because the hooks use that listener
     * as the key to find the DownloadTargetImpl recorded in mDownloadListenersMap.
     */
    open fun createDownloadListener(): IContentProgressListener<IContent> {
        return object : IContentProgressListener<IContent> {
            override fun progressUpdate(
                itemId: String?,
                progress: Int,
                state: com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState
            ) {
                // Progress and delivery are guarded here; failed is not, since onContentException
                // carries its own try/catch.
                try {
                    onContentProgressed(itemId, progress, state, this)
                } catch (thr: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            ArchiveAdapter.logTag,
                            thr
                        )
                    )
                }
            }

            override fun deliverContent(content: IContent) {
                try {
                    onContentDownloaded(content, this)
                } catch (thr: Throwable) {
                    ReaderManager.reportError(
                        ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            ArchiveAdapter.logTag,
                            thr
                        )
                    )
                }
            }

            /**
             * Forwards download failures with this listener so the matching target can be found
             * and cleaned up.
             */
            override fun failed(ex: ContentException) {
                onContentException(ex, this)
            }
        }
    }


    /**
     * Default lookup ignores the holder and returns the item at the position from mList; it
     * returns null when mList is null, and a non-edition item throws a cast error that the
     * caller's catch reports.
     */
    open fun getEditionForDownload(holder: ContentViewHolder?, position: Int): IContent? {
        mList?.let {
            return it[position] as ReaderEdition
        }
        return null
    }

    open fun onContentDownloaded(
        content: IContent,
        listener: IContentProgressListener<IContent>
    ) {
        try {
            if (content is ReaderEdition) {
                val editionName = content.editionGuid
                // Detaching first stops any further callbacks for this edition once its content
                // has been delivered.
                removeArchiveListeners(editionName, listener)
                // Matches editionGuid ignoring case; pos becomes -1 when items is null or no row
                // matches, and then the list is left untouched.
                val pos = items?.indexOfFirst {
                    val edition = it as ReaderEdition?
                    edition?.editionGuid?.equals(editionName, true) == true
                } ?: -1
                if (pos != -1) {
                    // The publication name is read before updateFrom and written back after it, so
                    // the row keeps the title it showed even if the delivered content carries
                    // another.
                    val edition = items[pos] as ReaderEdition?
                    val mPublicationTitle = edition?.getPublicationName()
                    if (edition != null) {
                        edition.updateFrom(content as BaseContent)
                    }
                    if (edition != null) {
                        edition.setPublicationName(mPublicationTitle)
                    }
                    // The row's own edition object is updated in place and stored back at the same
                    // index; it is not replaced by the delivered content.
                    items?.set(pos, edition)
                    // Loads the page collection of the now-downloaded edition with no listener, so
                    // the result is not observed here.
                    ReaderManagerHolder.getReaderManager().contentManager.loadPageCollection(edition, null)
                    // The refresh is posted to mHandler instead of being run on the callback
                    // thread.
                    mHandler.post { notifyItemChangedAt(pos) }
                }
            }
            if (ReaderUtils.isDebugMode())
                Log.d(ArchiveAdapter.logTag, "Downloaded and unzipped: ${content.url}")
        } catch (thr: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.logTag,
                    thr
                )
            )
        }
    }


    open fun onContentException(
        ce: ContentException,
        listener: IContentProgressListener<IContent>
    ) {
        try {
            // Only downloads registered through downloadEdition with z1 false, or through
            // updateDownloadButtonState, have a target; other failures are just logged in debug
            // mode.
            if (mDownloadListenersMap?.get(listener) != null) {
                val target = mDownloadListenersMap?.get(listener) as DownloadTargetImpl
                val edition = target.content as ReaderEdition
                val editionGuid = edition.editionGuid
                // Removing the listeners ends tracking for this edition, and the posted refresh
                // lets the row redraw from its current state.
                removeArchiveListeners(editionGuid, listener)
                mHandler.post { notifyFailedItemChanged(target) }
            }
            // In debug mode the failure source and error name are both logged and shown as a
            // toast.
            if (ReaderUtils.isDebugMode()) {
                val msg = "Source: ${ce.source}${System.lineSeparator()}${ce.error.name()}"
                Log.w(ArchiveAdapter.logTag, msg)
                ReaderUtils.showToast(ReaderManagerHolder.getReaderManager().applicationContext, msg)
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.logTag,
                    thr
                )
            )
        }
    }

    open fun onContentProgressed(
        itemId: String?,
        progress: Int,
        state: com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState,
        listener: IContentProgressListener<IContent>?
    ) {
        try {
            // Without a registered target there is no holder to update, so only the debug log
            // runs.
            if (mDownloadListenersMap?.get(listener) != null) {
                val target = mDownloadListenersMap?.get(listener) as DownloadTargetImpl
                val edition = target.content as ReaderEdition
                val editionGuid = edition.editionGuid
                // Progress is kept per guid so that updateDownloadButtonState can show it again
                // when the row is rebound.
                mDownloadProgress?.put(editionGuid, progress)
                val holder = target.viewHolder
                if (holder is ContentViewHolder) {
                    // Holders are recycled, so the edition now at the holder's position is checked
                    // against the downloading guid before the button is touched; the guid check
                    // here is exact, unlike the case-insensitive lookups elsewhere.
                    val pos = getSafePosition(holder)
                    if (pos != -1) {
                        val check = mList?.get(pos) as ReaderEdition?
                        if (check != null) {
                            val cEdition = check.editionGuid
                            if (cEdition.contentEquals(editionGuid) && holder.mDownloadsBtn != null) {
                                // State QUEUED shows the working indicator; any other state
                                // switches to downloading and shows the percentage, so progress 40
                                // draws 40 on the button.
                                if (state == com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager.DownloadState.QUEUED) holder.mDownloadsBtn?.setShowWorking()
                                else {
                                    holder.mDownloadsBtn?.setIsDownloading()
                                    holder.mDownloadsBtn?.updateProgress(progress)
                                }
                            }
                        }
                    }
                }
            }
            if (ReaderUtils.isDebugMode())
                Log.d(ArchiveAdapter.logTag, "$itemId, Downloading: $progress%")
        } catch (thr: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.logTag,
                    thr
                )
            )
        }
    }


    /**
     * Here c marks a start requested by a click; when the manager is missing or busy, only such
     * requests get the toast and are stopped, while rebinds with c false go on.
     */
    open fun onHandleDownload(b: ContentViewHolder?, c: Boolean) {
        val holder = b ?: return
        try {
            val d = getSafePosition(holder)
            val manager = ReaderManagerHolder.getReaderManager()
            val editionManager = manager?.editionManager
            if ((manager == null || editionManager == null || editionManager.isBusy()) && c) {
                ReaderUtils.showToast(
                    holder.itemView.context,
                    holder.itemView.context.getString(R.string.error_download_multiple_disabled)
                )
                return
            }
            // The position is -1 when the holder is no longer bound to a row, and then nothing is
            // started.
            if (d != -1) {
                val e = getEditionForDownload(holder, d)
                if (e is ReaderEdition) {
                    // Downloads right away when access is granted; otherwise it reports the access
                    // failure and downloads only if that check later calls success, while its
                    // failed callback does nothing.
                    if (ReaderManagerHolder.getReaderManager().securityManager.hasAccess(
                            "Reader",
                            false,
                            e.editionGuid,
                            e.publicationId
                        )
                    ) this.downloadEdition(holder, c, d, e)
                    else ReaderManagerHolder.getReaderManager().securityManager.notifyAccessCheckFailure(
                        ISecurityCheckListener.ACCESS_RESPONSE.INVALID_ACCESS,
                        e.editionGuid,
                        e.publicationId,
                        object : ISecurityCheckListener {
                            override fun failed(e: ContentException) {
                            }

                            override fun success() {
                                this@EditionAdapterBase.downloadEdition(holder, c, d, e)
                            }

                        })
                }
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.logTag,
                    thr
                )
            )
        }
    }

    /**
     * Swaps the stored item for the deleted edition, matched by guid ignoring case, so the posted
     * refresh shows the edition's state after deletion.
     */
    override fun deletionCompleted(edition: ReaderEdition?) {
        if (edition != null) {
            try {
                val pos = items?.indexOfFirst {
                    val check = it as ReaderEdition?
                    check?.editionGuid?.equals(edition.editionGuid, true) == true
                } ?: -1
                if (pos != -1) {
                    items?.set(pos, edition)
                    mHandler.post { notifyDeletedItemChanged(pos) }
                }
            } catch (thr: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        ArchiveAdapter.logTag,
                        thr
                    )
                )
            }
        }
    }


    /**
     * One listener is kept per edition id and reused, so repeated calls for the same edition do
     * not register duplicate listeners.
     */
    override fun downloadEdition(
        holder: ContentViewHolder,
        z1: Boolean,
        i: Int,
        edition: ReaderEdition
    ) {
        try {
            val editionId = edition.editionGuid
            var listener = mDownloadListeners?.get(editionId) as? IContentProgressListener<IContent>
            if (listener == null) {
                listener = createDownloadListener()
                mDownloadListeners?.put(editionId, listener)
            }
            // With z1 true the download is posted to the ThreadManager and the button shows
            // working, and no target is recorded here; with z1 false a target is recorded once per
            // listener and the edition is refreshed through the same listener.
            if (z1) {
                com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().post { downloadEditionInBackground(edition, listener) }
                holder.mDownloadsBtn?.setShowWorking()
            } else {
                if (mDownloadListenersMap?.get(listener) == null) {
                    val target = DownloadTargetImpl()
                    target.content = edition
                    target.position = i
                    target.progressListener = listener
                    target.viewHolder = holder
                    mDownloadListenersMap?.put(listener, target)
                }
                ReaderManagerHolder.getReaderManager().editionManager.refreshEdition(editionId, listener)
            }
        } catch (thr: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.logTag,
                    thr
                )
            )
        }
    }

    /**
     * Builds the thumbnails path under the edition's publication id, or the shared thumbnails path
     * when edition is null; it returns an empty string if building the path throws.
     */
    override fun getImagePath(edition: ReaderEdition?): String {
        var path = ""
        try {
            path = if (edition != null) {
                ReaderManagerHolder.getReaderManager().pathManager.buildFilePath(edition.publicationId, "thumbnails")
            } else ReaderManagerHolder.getReaderManager().pathManager.buildFilePath("thumbnails")
        } catch (thr: Throwable) {
            val ce2 = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.logTag)
            ce2.internalException = thr
            NewsstandManager.reportError(ce2)
            return path
        }
        return path
    }


    /**
     * Asks for the "first" thumbnail at mImageHeight and passes lastModified, or 0 when edition is
     * null; it returns an empty string on any failure.
     */
    override fun getImageUrl(edition: ReaderEdition?): String {
        var endpoint = ""
        try {
            endpoint = ReaderManagerHolder.getReaderManager().endpointManager.getThumbnailUrl(
                edition?.id,
                "first",
                mImageHeight,
                edition?.lastModified ?: 0
            ).toString()
        } catch (thr: Throwable) {
            val ce2 = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.logTag)
            ce2.internalException = thr
            NewsstandManager.reportError(ce2)
            return endpoint
        }
        return endpoint
    }


    /**
     * Formats edition.date, or edition.name when the date is empty; a null edition or a formatting
     * error gives an empty string.
     */
    override fun getSubTitle(edition: ReaderEdition?): String? {
        var mSubTitle = ""
        if (edition != null) {
            try {
                mSubTitle = getFormattedDate(if (!TextUtils.isEmpty(edition.date)) edition.date else edition.name)
            } catch (thr: Throwable) {
                val ce2 = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.logTag)
                ce2.internalException = thr
                NewsstandManager.reportError(ce2)
            }
        }
        return mSubTitle
    }


    /**
     * Prefers the publication name from mPublicationsMap, looked up by lower-cased publication id,
     * then the edition's own publication name, then its name; before the reader manager is
     * initialized only the name is used.
     */
    override fun getTitle(edition: ReaderEdition?): String? {
        if (edition != null) {
            try {
                if (ReaderManagerHolder.getReaderManager()?.isInitialized == true) {
                    if (!TextUtils.isEmpty(edition.publicationId) && mPublicationsMap?.containsKey(
                            edition.publicationId?.lowercase(
                                Locale.ROOT
                            )
                        ) == true
                    ) {
                        // The publications map is keyed by the lower-cased publication id
                        val pub = mPublicationsMap?.get(
                            edition.publicationId?.lowercase(Locale.ROOT)
                        ) as ReaderEdition?
                        return if (pub != null) pub.getPublicationName() else edition.name
                    }
                    return edition.getPublicationName() ?: edition.name
                }
                return edition.name
            } catch (thr: Throwable) {
                val ce2 = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.logTag)
                ce2.internalException = thr
                NewsstandManager.reportError(ce2)
            }
        }
        // Reached only for a null edition or after an exception; it falls back to displayName, or
        // an empty string when edition is null.
        return edition?.displayName ?: ""
    }


    /**
     * Decides by state: not downloaded and unknown to the manager starts a download when network
     * rules allow; known but not downloaded is removed from the manager; downloaded is deleted.
     */
    override fun handleDownloadButtonClick(holder: ContentViewHolder?, edition: ReaderEdition?) {
        if (edition != null) {
            try {
                if (!edition.isDownloaded()) {
                    val editionManager = ReaderManagerHolder.getReaderManager().editionManager
                    if (!editionManager.hasEdition(edition.editionGuid)) {
                        if (NetworkUtils.isConnected(holder?.itemView?.context)) {
                            // Example: with wifi-only downloads enabled and only mobile data
                            // connected, the download is blocked rather than started; with no
                            // connection it is also blocked.
                            if (ReaderManagerHolder.getReaderManager().isDownloadOnWifiOnly && !NetworkUtils.isWifiConnected(
                                    holder?.itemView?.context
                                )
                            ) onHandleDownloadBlocked()
                            else onHandleDownload(holder, true)
                        } else onHandleDownloadBlocked()
                    } else {
                        // An edition the manager holds but that is not yet downloaded is removed
                        // and its row redrawn; indexOf gives -1 if the object is not in items.
                        editionManager.removeEdition(edition)
                        notifyItemChanged(items.indexOf(edition))
                    }
                } else {
                    // The row is marked DELETING before deletion starts so that a rebind shows the
                    // spinner.
                    mItemState?.put(edition.id, ArchiveAdapter.ItemState.DELETING)
                    this.onHandleDelete(holder, edition)
                }
            } catch (thr: Throwable) {
                val ce2 = ContentException(ContentException.ErrorType2.EXCEPTION, ArchiveAdapter.logTag)
                ce2.internalException = thr
                NewsstandManager.reportError(ce2)
            }
        }
    }


    /**
     * Marks the edition as DELETING and shows the spinner. The manager then deletes it: on success
     * the state is cleared and deletionCompleted redraws the row, and on failure the state is
     * cleared and the button shows complete again.
     */
    override fun onHandleDelete(holder: ContentViewHolder?, content: ReaderEdition?) {
        if (holder != null && content != null) {
            try {
                mItemState?.put(content.editionGuid,
                    ArchiveAdapter.ItemState.DELETING
                )
                holder.mDownloadsBtn?.showSpinnerAndHideImage()
                val editionManager = ReaderManagerHolder.getReaderManager().editionManager
                // If contentManager is null no delete call is made, and the DELETING state and
                // spinner stay set.
                ReaderManagerHolder.getReaderManager().contentManager?.deleteEdition(content, object : IContentListener<PageCollection> {
                    override fun deliverContent(content: PageCollection) {
                        onSuccess(content)
                    }

                    override fun failed(e1: ContentException) {
                        try {
                            mItemState?.remove(content.editionGuid)
                            holder.mDownloadsBtn?.setDownloadComplete()
                        } catch (thr: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.ErrorType2.EXCEPTION,
                                    ArchiveAdapter.logTag,
                                    thr
                                )
                            )
                        }
                    }

                    fun onSuccess(collection: PageCollection) {
                        try {
                            mItemState?.remove(content.editionGuid)
                            deletionCompleted(content)
                        } catch (thr: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.ErrorType2.EXCEPTION,
                                    ArchiveAdapter.logTag,
                                    thr
                                )
                            )
                        }
                    }
                })
            } catch (thr: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        ArchiveAdapter.logTag,
                        thr
                    )
                )
            }
        }
    }


    /**
     * Makes sure a listener exists for the edition, then draws the button from manager state,
     * stored progress and item state.
     */
    override fun updateDownloadButtonState(holder: ContentViewHolder?, edition: ReaderEdition?) {
        try {
            if (holder?.mDownloadsBtn != null && edition != null) {
                var listener = mDownloadListeners?.get(edition.id) as? IContentProgressListener<IContent>
                if (listener == null) {
                    listener = createDownloadListener()
                    mDownloadListeners?.put(edition.id, listener)
                }
                val isDownloaded = ReaderManagerHolder.getReaderManager().editionManager.isDownloaded(edition)
                // While the manager reports the edition as downloaded, the button shows stored
                // progress if any, or working otherwise, and onHandleDownload runs with c false,
                // so a busy manager does not stop it.
                if (isDownloaded) {
                    if (mDownloadProgress?.containsKey(edition.editionGuid) == true) {
                        holder.mDownloadsBtn?.setIsDownloading()
                        // The progress key may be present with a null value; in that case the
                        // button shows downloading with no percentage.
                        if (mDownloadProgress?.get(edition.editionGuid) != null) holder.mDownloadsBtn?.updateProgress(
                            mDownloadProgress?.get(edition.editionGuid) as Int
                        )
                    } else holder.mDownloadsBtn?.setShowWorking()
                    onHandleDownload(holder, false)
                } else {
                    val editionManager = ReaderManagerHolder.getReaderManager().editionManager
                    if (editionManager != null) {
                        val downloads = editionManager.getEditions(edition.id)
                        // The listener is recorded and the edition refreshed when the manager's
                        // list for this id is empty or lacks this listener.
                        if (downloads == null || downloads.isEmpty() || !downloads.contains(listener)) {
                            if (mDownloadListenersMap?.get(listener) == null) {
                                val downloadTarget = DownloadTargetImpl()
                                downloadTarget.content = edition
                                downloadTarget.position = getSafePosition(holder)
                                downloadTarget.progressListener = listener
                                downloadTarget.viewHolder = holder
                                mDownloadListenersMap?.put(listener, downloadTarget)
                            }
                            editionManager.refreshEdition(edition.id, listener)
                        }
                    }
                    // With no item state the button shows complete or not downloaded, DELETING
                    // shows the spinner, and any other state leaves the button as it is.
                    val state = mItemState?.get(edition.editionGuid)
                    if (state == null) {
                        if (edition.isDownloaded()) holder.mDownloadsBtn?.setDownloadComplete()
                        else holder.mDownloadsBtn?.setNotDownloaded()
                    } else {
                        if (state != ArchiveAdapter.ItemState.DELETING) return
                        holder.mDownloadsBtn?.showSpinnerAndHideImage() ?: return
                    }
                }
            }
        } catch (thr: Throwable) {
            NewsstandManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    ArchiveAdapter.logTag,
                    thr
                )
            )
        }
    }
}
