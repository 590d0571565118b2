/*
 * Serves WebView resource requests for a published template from local cache files when the parent
 * resolver returns nothing. setupArguments must run first: it takes the cache manager and, from
 * the saved edition id, finds the PublishedEdition and builds an edition cache directory and an
 * account cache directory. resolveOfflineResponse picks a directory from the URL, falling back
 * from account to edition, and loadCachedResponse turns the file named by the hashed URL into a
 * response.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.os.Bundle
import android.util.Log
import android.webkit.WebResourceResponse
import android.text.TextUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEdition
import java.io.ByteArrayInputStream
import java.io.File
import java.net.HttpURLConnection
import unnamed.DebugFlags
import unnamed.SdkHolder
import unnamed.StringHelpers

/**
 * Template content fragment that loads cached resources
 */
open class PublishedTemplateWebViewFragment : TemplateWebViewFragment() {

    open var publishedEdition: PublishedEdition? = null
    /**
     * Built from the publication, edition and published GUIDs. It is an empty string when no
     * PublishedEdition is found, and null if no edition id was saved.
     */
    open var editionCacheDir: String? = null
    /**
     * Built from the account GUID, with the same empty and null cases as editionCacheDir.
     */
    open var accountCacheDir: String? = null
    open var cacheManager: ICacheManager? = null
    /**
     * Runs only when the parent gave no response and contentType is not "webview". Errors are
     * reported, and whatever response was already found is returned.
     */
    override fun resolveOfflineResponse(url: String?): WebResourceResponse? {
        var response = super.resolveOfflineResponse(url)
        if (url != null && response == null) {
            try {
                if ("webview" != contentType) {
                // A URL containing any of the edition's publication, edition or published GUIDs is
                // looked up in the edition directory; any other URL goes to the account directory.
                val cacheDir: String? = if (StringHelpers.containsAny(url, publishedEdition?.publicationGUID, publishedEdition?.editionGUID, publishedEdition?.publishedGUID)) editionCacheDir else accountCacheDir
                if (!TextUtils.isEmpty(cacheDir)) {
                    //Try loading from same directory
                    response = loadCachedResponse(url, cacheDir!!)

                    // The fallback runs one way only: a miss in the account directory retries the
                    // edition directory, but a miss in the edition directory is just logged in
                    // debug builds.
                    if (editionCacheDir != null && response == null) {
                        //If missing in account - try to load from edition
                        if (cacheDir == accountCacheDir) {
                            response = loadCachedResponse(url, editionCacheDir!!)
                        } else if (DebugFlags.isDebug) {
                            Log.e("Jordan", "File not exists: $url")
                        }
                    }
                } else {
                    if (DebugFlags.isDebug) {
                        Log.e("Jordan", "Cache dir name empty: $url")
                    }
                }
            }
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
        return response
    }

    /**
     * Looks up the file named by the cache manager's hash of the URL. It returns null when there
     * is no cache manager, no hash or no file, or when an error occurs.
     */
    open fun loadCachedResponse(url: String, cacheDir: String): WebResourceResponse? {
        try {
            val fileName = cacheManager?.hashUrl(url)
            if (!TextUtils.isEmpty(fileName)) {
                // Joins the directory and the hashed name with no separator, so cacheDir must
                // already end with one.
                val file = File(cacheDir + fileName)
                if (file.exists()) {
                    //Get mime type
                    val mimeType = if (url.endsWith(".js")) {
                        "application/javascript"
                    } else if (url.endsWith(".css")) {
                        "text/css"
                    } else {
                        "application/octet-stream"
                    }
                    // The wildcard CORS header lets scripts in the page read the cached resource.
                    // The MIME type comes from the URL ending, so "app.js?v=2" is served as
                    // octet-stream.
                    val headers = hashMapOf<String,String>()
                    headers["Access-Control-Allow-Origin"] = "*"
                    return WebResourceResponse(mimeType, "UTF-8", HttpURLConnection.HTTP_OK, "OK", headers, ByteArrayInputStream(cacheManager?.readFileBytes(file.absolutePath, false)))
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
        return null
    }

    override fun onDestroy() {
        // Drops the cache manager so later requests resolve to null instead of reading files.
        cacheManager = null
        super.onDestroy()
    }

    /**
     * Reads its state only from savedInstanceState, taking the edition id under "arg_edition_id".
     * Without a bundle, the cache fields stay unset.
     */
    override fun setupArguments(savedInstanceState: Bundle?) {
        super.setupArguments(savedInstanceState)

        savedInstanceState?.let {
            try {
                val sdkManager = SdkHolder.sdkManager

                val readerManager = sdkManager?.readerManager
                cacheManager = readerManager?.cacheManager

                editionId = it.get("arg_edition_id") as? String
                editionId?.let {
                    publishedEdition = SdkHolder.sdkManager?.publishedEditionsManager?.findPublishedEdition(it)
                    val edition = publishedEdition
                    editionCacheDir = if (edition != null) SdkHolder.sdkManager?.readerManager?.pathManager?.buildPath(edition.publicationGUID, edition.editionGUID, edition.publishedGUID) else ""
                    accountCacheDir = if (edition != null) SdkHolder.sdkManager?.readerManager?.pathManager?.buildPath(edition.accountGUID) else ""
                }
            } catch (e: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
            }
        }
    }

}
