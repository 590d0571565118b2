/*
 * Contract for fetching and parsing the list of published editions and for downloading single
 * editions. Downloader types are registered as Class objects, one default and one for reading on
 * the fly. Progress, failure and stage completion are reported to listeners keyed by published
 * guid. A separate list listener is registered per application guid.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.parser.published.PublishedEditionsParser
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener

interface IPublishedEditionsDownloadManager {
    // *********************************************************************************************
    // Fetching Content
    // *********************************************************************************************
    fun downloadPublishedEditions(
        url: String? = null,
        accountGuid: String? = null,
        applicationGuid: String? = null,
        options: ContentOptions? = null
    ): Boolean
    /**
     * Takes a Feed that was already fetched rather than a URL; applicationGuid and feed may both
     * be null.
     */
    fun parseListPublishedEditions(
        applicationGuid: String?,
        feed: Feed?,
        options: ContentOptions? = null
    ): Boolean
    fun getPublishedEditionsListParser(applicationGuid: String?): PublishedEditionsParser?
    fun getPublishedDownloaderClass(): Class<out IPublishedEditionDownloader>?
    fun setDownloaderClass(publishedDownloaderClass: Class<out IPublishedEditionDownloader>)
    /**
     * Registers a second downloader type, bounded by IPublishedEditionDownloader, kept apart from
     * the one set by setDownloaderClass.
     */
    fun setReadOnTheFlyDownloaderClass(publishedDownloaderClass: Class<out IPublishedEditionDownloader>)
    fun getReadOnTheFlyDownloaderClass(): Class<out IPublishedEditionDownloader>?


    fun getDownloaderForEdition(edition: PublishedEdition): IPublishedEditionDownloader?

    fun downloadPublishedEdition(
        publishedEdition: PublishedEdition,
        listener: IPublishedEditionListener?, isFromReader: Boolean,
        alwaysReadOnTheFly: Boolean = false
    ): Boolean
    /**
     * removeListeners defaults to false, so listeners stay attached unless the caller asks;
     * sendNotify has no default and must be given.
     */
    fun cancelDownload(
        edition: PublishedEdition,
        sendNotify: Boolean,
        removeListeners: Boolean = false
    ): Boolean
    /**
     * Listeners are registered per published guid, the same key the notify methods below take.
     */
    fun addListener(publishedGuid: String, listener: IPublishedEditionListener): Boolean
    fun removeListener(publishedGuid: String, listener: IPublishedEditionListener): Boolean
    fun notifyFailed(editionGuid: String, ex: ContentException?): Boolean
    fun notifyDownloadedFileList(
        publishedGuid: String,
        fileList: PublishedEditionContentModel?
    ): Boolean
    /**
     * Progress has two levels, e.g. 1, 2, 40, 100 means stage one of two, with 40 of 100 done
     * within that stage.
     */
    fun notifyProgressUpdate(
        publishedGuid: String,
        stageCurrent: Int,
        stageTotal: Int,
        current: Int,
        total: Int
    ): Boolean
    fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean)
    /**
     * The first stage delivers a content model that may be null; the second carries the edition
     * and the downloader Class type.
     */
    fun notifyFirstStateComplete(
        publishedGuid: String,
        publishedEditionContentModel: PublishedEditionContentModel?
    ): Boolean
    fun notifySecondStageComplete(
        publishedGuid: String,
        publishedEdition: PublishedEdition,
        downloaderType: Class<out IPublishedEditionDownloader>
    ): Boolean
    //Flags obtained about current downloads/downloader
    fun isDownloadInProgress(): Boolean
    /**
     * This overload narrows the check to one guid, which may be null.
     */
    fun isDownloadInProgress(publishedGuid: String?): Boolean
    fun getCurrentDownload(): PublishedEdition?
    fun enqueDownload(currentDownload: PublishedEdition?)
    fun cleanUp(applicationGuid: String?)
    /**
     * Registers the edition-list listener per application guid, unlike the edition listeners
     * above, which are keyed by published guid.
     */
    fun setPublishedEditionsListener(
        applicationGuid: String?,
        listener: PublishedEditionsListener
    ): Boolean
}
