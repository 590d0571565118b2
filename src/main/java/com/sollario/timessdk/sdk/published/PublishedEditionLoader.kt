/*
 * Resolves a published edition's content URL, fetches it through a content manager and parses the
 * returned feed into a content model that is handed to a listener. The download method picks the
 * URL, sets a cache-or-network preference, and passes each delivered Feed to the parse method,
 * which uses the parser from getPublishedEditionContentParser. Every download call reads the
 * Wi-Fi-only flag again. Caught throwables are reported through ReaderManager and also sent to the
 * listener's failed callback.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import android.text.TextUtils

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.parser.IParserManager
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.parser.published.PublishedEditionContentParser
import com.sollario.timessdk.util.PublishedEditionsContentListener

import unnamed.NetworkUtils
import unnamed.SdkHolder

open class PublishedEditionLoader : IPublishedEditionLoader {
    /**
     * When true, a connection that is not Wi-Fi is treated like being offline, so the fetch is
     * limited to the cache.
     */
    var mDownloadOnWifiOnly = false

    /**
     * Returns true whenever a non-empty URL is resolved, even if contentManager is null and no
     * fetch starts. The actual outcome arrives later through the listener. Returns false when no
     * URL can be found or a throwable is caught.
     */
    override fun downloadPublishedEditionContentFile(context: Context?, url: String?, publishedEdition: PublishedEdition?,
                                                     listener: PublishedEditionsContentListener?, contentManager: IContentManager?, parserManager: IParserManager?): Boolean {
        // A non-empty url passed in takes precedence, and the edition's links are consulted only
        // when it is empty.
        var url = url
        try {

            if (TextUtils.isEmpty(url) && publishedEdition != null) { //Use the JSON hashmaps if no URL passed in yet
                url = if (SdkHolder.sdkManager?.shouldUseLowResImages(publishedEdition.editionGUID) == true && !TextUtils.isEmpty(publishedEdition.hashmapsLowResLink)) { //Low res images wanted for this edition
                    val urlToUse = publishedEdition.hashmapsLowResLink
                    // The low-res choice is saved before the fetch is requested, so it stays
                    // recorded even if the fetch later fails.
                    SdkHolder.sdkManager?.saveLowResEdition(publishedEdition.editionGUID)
                    urlToUse
                } else if (!TextUtils.isEmpty(publishedEdition.hashmapsLink)) { //Fall back to the standard hashmaps link
                    publishedEdition.hashmapsLink
                } else null
            }


            // If neither link is set, url stays null, the listener is not called and the method
            // returns false.
            if (!TextUtils.isEmpty(url)) {
                val content_options = ContentOptions()
                // When offline, or off Wi-Fi with Wi-Fi-only downloads on, only cached content can
                // be served, so a never-fetched URL reaches failed instead.
                content_options.networkPreference = when (!NetworkUtils.isConnected(context) || (mDownloadOnWifiOnly && !NetworkUtils.isWifiConnected(context))) {
                    true -> {
                        "cache_only"
                    }
                    false -> {
                        "prefer_network"
                    }
                }

                if (contentManager != null) {
                    contentManager.fetchContent(url, content_options, object : IContentManager.IContentListener<Feed>{
                        override fun deliverContent(result: Feed?) {
                            // The Boolean from parsing is ignored, so a null feed or a null parse
                            // result notifies neither listener callback.
                            parsePublishedEditionContent(result, listener, parserManager)
                        }

                        override fun failed(e: ContentException?) {
                            if (listener != null)
                                listener.failed(e)
                        }
                    })
                }

                return true
            }
        } catch (t: Throwable) {
            // The same failure is both reported and sent to the listener, as two separate
            // ContentException instances.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
            if (listener != null) {
                listener.failed(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
            }
        }
        return false
    }


    override fun getPublishedEditionContentParser(): PublishedEditionContentParser? {
        // Each call builds a new parser. The class is open, so a subclass can override this to
        // supply a different parser.
        return PublishedEditionContentParser()
    }

    override fun parsePublishedEditionContent(feed: Feed?, listener: PublishedEditionsContentListener?, parserManager: IParserManager?): Boolean {
        if (feed != null) {
            var result: PublishedEditionContentModel? = null
            try {
                if (parserManager != null) {
                    // If the parser returns some other type, the cast throws ClassCastException,
                    // which is caught below and passed to the listener as a failure.
                    result = parserManager.parseWithListener(getPublishedEditionContentParser(), feed.content, null) as PublishedEditionContentModel?
                }
                if (result != null) {
                    if (listener != null) {
                        listener.publishedEditionContentObtained(result)
                    }
                    return true
                }
            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
                if (listener != null) {
                    listener.failed(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, t))
                }
            }

        }
        return false
    }

    /**
     * Takes effect only for downloads started after this call, because the preference is computed
     * when a fetch begins.
     */
    override fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean) {
        this.mDownloadOnWifiOnly = downloadOnWifiOnly
    }
}
