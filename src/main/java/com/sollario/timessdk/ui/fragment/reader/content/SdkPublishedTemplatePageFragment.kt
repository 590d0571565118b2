/*
 * Builds template pages for published editions, taking image and logo sources from locally held
 * content instead of remote URLs. Each article image is added to the images array as a JSON entry
 * at once. The entry is then filled in asynchronously from the cache manager with its pixel size
 * and a base64 data URL. Every cache callback, success or failure, decrements the shared
 * pendingImageCount, and the callback that brings it to zero calls completeTemplate with the
 * caller's listener and contents. Logo URLs are matched to published-edition content models by
 * hash, and the fragment stops observing the action manager when it is destroyed.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.graphics.BitmapFactory
import android.util.Log
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.listener.TemplateGenerationListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import org.json.JSONObject
import unnamed.CacheRecord
import unnamed.SdkHolder

open class SdkPublishedTemplatePageFragment : SdkTemplatePageFragment() {
    /**
     * Published pages use their own web view fragment type in place of the one the base class
     * would create.
     */
    override fun createWebViewFragment(): PopupWebViewFragment =
        PublishedTemplateWebViewFragment()

    /**
     * Returns the url of the first published content model for editionId whose hash appears in
     * logoUrl, ignoring case; for example a hash abc123 matches a logo path ending in ABC123.png.
     * Null is returned when the manager, the editions manager or the model list is missing, or
     * when nothing matches. The superclass lookup is used only when an exception is thrown.
     */
    override fun resolveLogoUrl(logoUrl: String?): String? {
        try {
            val manager = SdkHolder.sdkManager
            val pubEditionManager = manager?.publishedEditionsManager
            val models =
                if (manager != null && pubEditionManager != null) pubEditionManager.getPublishedEditionsContentModel(
                    editionId
                ) else null
            if (models != null) {
                val url =
                    models.firstOrNull { it.hash != null && logoUrl?.contains(it.hash!!, true) == true }
                        ?.url
                return url
            }
            return null
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this@SdkPublishedTemplatePageFragment.javaClass.getSimpleName(),
                    ex
                )
            )
            return super.resolveLogoUrl(logoUrl)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // This runs after super.onDestroy(), and a failure here is reported rather than rethrown,
        // so an error in removing the observer does not escape onDestroy.
        try {
            //Stop observing actions
            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this)
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this@SdkPublishedTemplatePageFragment.javaClass.getSimpleName(),
                    ex
                )
            )
        }
    }

    override fun downloadArticleImage(
        imageUrl: String?,
        imageCaption: String?,
        imageCredit: String?,
        link: String?,
        isAdvert: Boolean,
        isVideoThumbnail: Boolean,
        contents: JSONObject,
        listener: TemplateGenerationListener?
    ) {
        try {
            // The entry is added to images before its image loads, so entries keep call order
            // rather than download order. An image that fails to load still leaves an entry with
            // no url, width or height.
            val imageEntry = JSONObject()
            imageEntry.put("caption", imageCaption)
            imageEntry.put("credit", imageCredit)
            imageEntry.put("isAdvert", isAdvert)
            imageEntry.put("link", link ?: "")
            imageEntry.put("hasVideoIcon", isVideoThumbnail)
            this.images.put(imageEntry)

            //Load the image
            if (imageUrl != null) {
                ReaderManagerHolder.getReaderManager()?.getCacheManager()
                    ?.lookupUrl(imageUrl, object : ICacheManager.CacheDaoListener {
                        override fun success(r: CacheRecord?) {
                            try {
                                // The counter is decremented before any reading or decoding, and
                                // those steps have their own catch, so a bad image still counts as
                                // finished.
                                pendingImageCount = pendingImageCount - 1
                                if (r != null) {
                                    try {
                                        val bytes =
                                            ReaderManagerHolder.getReaderManager()
                                                ?.getCacheManager()
                                                ?.readCachedBytes(r)
                                        if (bytes != null) {
                                            val opts = BitmapFactory.Options()
                                            // With inJustDecodeBounds set, decodeByteArray
                                            // allocates no bitmap and only fills outWidth and
                                            // outHeight, for example 640 and 480 for a 640x480
                                            // image. If the bytes cannot be decoded, both are set
                                            // to -1.
                                            opts.inJustDecodeBounds = true

                                            BitmapFactory.decodeByteArray(
                                                bytes,
                                                0,
                                                bytes.size,
                                                opts
                                            )

                                            imageEntry.put("width", opts.outWidth)
                                            imageEntry.put("height", opts.outHeight)


                                            // The bytes are embedded in the entry as a data URL;
                                            // if toBase64DataUrl returns null, the entry keeps its
                                            // size but gets no url.
                                            val uri = toBase64DataUrl(bytes)
                                            if (uri != null) {
                                                imageEntry.put("url", uri)
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        ReaderManager.reportError(
                                            ContentException(
                                                ContentException.ErrorType2.EXCEPTION,
                                                errorTag,
                                                e
                                            )
                                        )
                                    }
                                }

                                //Check if all Images downloaded
                                if (pendingImageCount == 0) {
                                    this@SdkPublishedTemplatePageFragment.completeTemplate(
                                        listener,
                                        contents
                                    )
                                }
                            } catch (ex: Throwable) {
                                ex.printStackTrace()
                                ReaderManager.reportError(
                                    ContentException(
                                        ContentException.ErrorType2.EXCEPTION,
                                        javaClass.getSimpleName(),
                                        ex
                                    )
                                )
                            }
                        }

                        override fun failure(
                            key: String?,
                            error: ContentException?
                        ) {
                            // A failed lookup still counts as finished, leaving this entry with
                            // only its caption, credit, link and flags.
                            Log.e("Robin", "Failed: $key")
                            pendingImageCount = pendingImageCount - 1
                            if (pendingImageCount == 0) {
                                this@SdkPublishedTemplatePageFragment.completeTemplate(
                                    listener,
                                    contents
                                )
                            }
                        }
                    })
            } else {
                super.downloadArticleImage(
                    imageUrl,
                    imageCaption,
                    imageCredit,
                    link,
                    isAdvert,
                    isVideoThumbnail,
                    contents,
                    listener
                )
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this@SdkPublishedTemplatePageFragment.javaClass.getSimpleName(),
                    ex
                )
            )
            super.downloadArticleImage(
                imageUrl,
                imageCaption,
                imageCredit,
                link,
                isAdvert,
                isVideoThumbnail,
                contents,
                listener
            )
        }
    }

    companion object {
        /**
         * Error tag shared with PopupPageFragment, used when reporting image read or decode
         * failures.
         */
        val errorTag: String
            get() = PopupPageFragment.TAG
    }
}
