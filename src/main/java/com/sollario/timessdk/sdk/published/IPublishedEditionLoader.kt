/*
 * Declares the contents-file step for a published edition: fetching the file from a url, parsing a
 * Feed for a PublishedEditionsContentListener, exposing the parser used, and a Wi-Fi-only switch.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.parser.IParserManager
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.parser.published.PublishedEditionContentParser
import com.sollario.timessdk.util.PublishedEditionsContentListener

/**
 * Fetches and parses the contents file of a published edition.
 */
interface IPublishedEditionLoader {
    /**
     * Every parameter is nullable, including the context and url.
     */
    fun downloadPublishedEditionContentFile(context: Context?, url: String?, publishedEdition: PublishedEdition?,
                                            listener: PublishedEditionsContentListener?, contentManager: IContentManager?, parserManager: IParserManager?): Boolean

    fun getPublishedEditionContentParser(): PublishedEditionContentParser?

    fun parsePublishedEditionContent(feed: Feed?, listener: PublishedEditionsContentListener?, parserManager: IParserManager?): Boolean

    /**
     * Changes a setting for later downloads and starts nothing by itself.
     */
    fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean)
}
