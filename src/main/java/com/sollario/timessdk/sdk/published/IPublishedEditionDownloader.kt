/*
 * Declares an edition download as separate calls: starting one, choosing file groups, working
 * through the queue and its batches, one callback for each downloaded or failed item, and
 * cancelling. Each call returns a Boolean.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.IParserManager
import com.sollario.reader_sdk.component.content.IPathManager
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.IPublishedEditionListener

/**
 * Downloads a published edition's files in groups, a few items at a time, reporting to an
 * IPublishedEditionListener.
 */
interface IPublishedEditionDownloader : IPublishedEditionLoader {
    /**
     * Receives the edition and every manager the download uses in one call; the listener is
     * nullable.
     */
    fun downloadEdition(
        context: Context,
        publishedEdition: PublishedEdition,
        contentManager: IContentManager,
        parserManager: IParserManager,
        pathManager: IPathManager,
        cacheManager: ICacheManager,
        listener: IPublishedEditionListener?
    ): Boolean

    /**
     * Groups are named by strings, and the list itself may be null.
     */
    fun downloadPublishedEditionFileGroups(groupsToDownload: ArrayList<String>?): Boolean

    fun processBatch(): Boolean

    /**
     * The per-item callbacks: this one takes the error and the next one takes the downloaded
     * bytes, and both accept null.
     */
    fun processDownloadItemFailed(contentException: ContentException?): Boolean

    fun processDownloadedItem(content: ByteContent?): Boolean

    fun processQueue(): Boolean

    fun cancelDownload(): Boolean
}
