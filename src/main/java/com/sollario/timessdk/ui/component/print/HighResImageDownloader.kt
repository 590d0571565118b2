package com.sollario.timessdk.ui.component.print

import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.concurrent.atomic.AtomicInteger

/**
 * Downloads the page images of an edition through the [IContentManager] held by
 * [ReaderManagerHolder] and collects them into a map of page number → bytes.
 */
object HighResImageDownloader
{
    /**
     * Implemented by the caller to receive results.
     */
    interface DownloadCallback
    {
        /**
         * Called once all requested page images have been handled.
         *
         * @param imageMap  Map of 1-based page number → image bytes.
         */
        fun onImagesReady(imageMap: Map<Int, ByteArray>)

        /**
         * Called if a page fetch fails.
         */
        fun onError(exception: ContentException)
    }

    /**
     * Begins downloading [pageCount] pages starting from [editionFileName].
     *
     *   - Page 1  → [editionFileName] (no suffix)
     *   - Page N  → [editionFileName] with `_N` inserted before the extension
     *
     * @param editionFileName Base file name of the edition.
     * @param pageCount       Number of pages to fetch; values below 1 fetch one page.
     * @param callback        Receives [DownloadCallback.onImagesReady] or [DownloadCallback.onError].
     */
    fun downloadHighRes(
        editionFileName: String?,
        pageCount: Int,
        callback: DownloadCallback
    ) {
        val contentManager = ReaderManagerHolder.getReaderManager()?.contentManager
        if (contentManager == null || editionFileName.isNullOrBlank()) {
            // A missing content manager or blank name is reported as an empty result, not as an
            // error.
            callback.onImagesReady(emptyMap())
            return
        }

        try {
            // Zero or negative counts still fetch the base page.
            val total = if (pageCount > 0) pageCount else 1
            // Counts outstanding deliveries; the delivery that brings it to zero reports the map.
            val remaining = AtomicInteger(total)
            val imageMap = LinkedHashMap<Int, ByteArray>()

            for (pageNumber in 1..total) {
                // Page 1 uses the base name unchanged; only later pages get a suffix.
                val fileName = if (pageNumber == 1) {
                    editionFileName
                } else {
                    buildPageFileName(editionFileName, pageNumber)
                }

                contentManager.fetchEdition(
                    fileName,
                    ContentOptions(),
                    object : IContentManager.IContentListener<ByteContent>
                    {
                        override fun deliverContent(content: ByteContent?)
                        {
                            // Null content still counts as handled, so that page is simply absent
                            // from the map.
                            val bytes = content?.getContent() as ByteArray?
                            if (bytes != null) imageMap[pageNumber] = bytes
                            notifyIfComplete(remaining, imageMap, callback)
                        }

                        override fun failed(exception: ContentException)
                        {
                            // A failure does not count down, so once any page fails onImagesReady
                            // is never called, and onError may be called once per failed page.
                            callback.onError(exception)
                        }
                    }
                )
            }
        } catch (e: Throwable)
        {
            callback.onError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    "HighResImageDownloader",
                    e
                )
            )
        }
    }

    private fun notifyIfComplete(
        remaining: AtomicInteger,
        imageMap: Map<Int, ByteArray>,
        callback: DownloadCallback
    ) {
        if (remaining.decrementAndGet() == 0) {
            // The callback receives a copy, so it does not alias the working map.
            callback.onImagesReady(imageMap.toMap())
        }
    }

    /**
     * Generates the file name for page [pageNumber] (1-indexed) by inserting
     * `_pageNumber` before the extension.
     */
    private fun buildPageFileName(editionFileName: String, pageNumber: Int): String {
        // Splits at the first dot: "a.b.jpg" for page 3 becomes "a_3.b.jpg".
        val extIndex = editionFileName.indexOf('.')
        return if (extIndex != -1) {
            editionFileName.substring(0, extIndex) +
                    "_" +
                    pageNumber +
                    editionFileName.substring(extIndex)
        } else {
            "${editionFileName}_$pageNumber"
        }
    }
}
