/*
 * Relays one edition download's callbacks to the archive adapter. Each callback becomes a download
 * state passed to onContentProgressed along with the listener itself, which the adapter uses as
 * the key to find the row's packet. Callbacks that carry no progress send -1 as the current value.
 * The holder only supplies the context for toasts; the adapter decides which row's button changes.
 */
package com.sollario.psreadersdkcontainer.adapter

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader
import com.sollario.timessdk.util.IPublishedEditionListener
import unnamed.ReaderUtils

class DownloadEditionListener(private val holder: ContentViewHolder, private val adapter: FeedEditionArchiveAdapter, private val publishedGuid:String): IPublishedEditionListener {

    override fun downloadedFileList(fileList: PublishedEditionContentModel?) {
        ReaderUtils.showToast(holder.itemView.context, holder.itemView.context.getString(R.string.downloadManager_downloadingEdition))
        // Fires once the file list is known, so the row shows as queued until progress events
        // arrive.
        adapter.onContentProgressed(publishedGuid, -1, state = EditionDownloadManager.DownloadState.QUEUED, downloadListener = this)
    }

    override fun failed(ex: ContentException?) {
            adapter.onContentProgressed(publishedGuid, -1, state = EditionDownloadManager.DownloadState.FAILURE, downloadListener = this)
    }

    override fun firstStageComplete(publishedEditionContentModel: PublishedEditionContentModel?) {
    }


    override fun progressUpdate(
        editionGuid: String,
        stageProgress: Int,
        stageTotal: Int,
        current: Int,
        total: Int
    ) {
        adapter.onContentProgressed(publishedGuid, current, total, EditionDownloadManager.DownloadState.DOWNLOADING, this)
    }

    override fun secondStageComplete(downloaderType: Class<out IPublishedEditionDownloader>) {

        adapter.onContentProgressed(publishedGuid, -1, state = EditionDownloadManager.DownloadState.COMPLETED, downloadListener = this)
        // mNotifiedEditions is shared with the adapter, which removes the GUID when a new download
        // starts, so the completion toast shows once per download.
        if(adapter.mNotifiedEditions.containsKey(publishedGuid).not()) {
            adapter.mNotifiedEditions[publishedGuid] = true
            ReaderUtils.showToast(
                holder.itemView.context,
                holder.itemView.context.getString(R.string.downloadManager_downloadedEdition)
            )
        }

    }
}
