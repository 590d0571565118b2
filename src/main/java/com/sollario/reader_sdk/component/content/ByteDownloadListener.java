/*
 * Turns a finished or failed download into content-manager notifications for one content request.
 * On completion, the cache entry is wrapped as ByteContent. It may be recorded against
 * options.contentId, is then stored in contentManager.contentCache under the url, and is then
 * announced. On error, the downloads error becomes a ContentException that carries the url and,
 * when available, the underlying VolleyError. Any throwable raised in either callback becomes an
 * EXCEPTION failure and is also passed to ReaderManager.reportError.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.downloads.interfaces.Listeners;
import android.text.TextUtils;

import com.android.volley.Cache;
import com.android.volley.VolleyError;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.HashMap;

import unnamed.CacheRecord;
import unnamed.ErrorCodes;

public class ByteDownloadListener implements Listeners.DownloadListener {

    /**
     * Manager that supplies the caches and receives every delivery or failure notice.
     */
    public final ContentManager contentManager;
    /**
     * Request options; only contentId is read here, to decide whether the url gets recorded.
     */
    public final ContentOptions options;

    public ByteDownloadListener(ContentManager contentManager, ContentOptions options){
        this.contentManager = contentManager;
        this.options = options;
    }

    @Override
    public void onDownloadComplete(String url, boolean fromCache, Cache.Entry cacheEntry) {
        try {

            //create a ByteContent for delivery
            ByteContent deliveryContent = new ByteContent(cacheEntry);

            //add cache content if we got it from the internet.
            if(cacheEntry instanceof CacheRecord){
                // Only CacheRecord entries say whether they came from a zip, so other Cache.Entry
                // types skip the url recording but are still cached and delivered.
                CacheRecord record = (CacheRecord)cacheEntry;
                // Records the url against the content id only for fresh network downloads that
                // were not extracted from a zip, that have a content id, and whose entry data
                // is set.
                if(!fromCache && !record.isFromZip() && !TextUtils.isEmpty(options.contentId) && cacheEntry.data != null) {
                    // No listener is passed, so delivery carries on right after this call returns.
                    contentManager.cacheManager.cacheByUrl(options.contentId, url, null);
                }
            }

            //Cache object
            contentManager.contentCache.putContent(url, deliveryContent);

            // Runs after putContent, so the content is already in contentCache under this url when
            // listeners are told; this listener is passed as the source.
            contentManager.notifyContentDelivered(url, deliveryContent, this);

        } catch (Throwable e) {
            // Also reached if notifyContentDelivered itself throws, so a failure notice can follow
            // a delivery for the same url.
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, ContentManager.TAG, e);
            contentManager.notifyContentFailed(url, ce, this);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onDownloadError(String url, BaseError downloadsError) {
        try {
            ContentException error = new ContentException(downloadsError, ContentManager.TAG);
            // Always holds arg_url; arg_error is added only when the error type exposes a non-null
            // VolleyError, so consumers must treat it as optional.
            HashMap<String, Object> params = new HashMap();
            params.put("arg_url", url);

            //add the error that occurred
            if (downloadsError instanceof ErrorCodes.ErrorCode) {
                // ErrorCodes.ErrorCode and ContentException.ErrorType2 each expose getVolleyError,
                // so each is checked separately with the same handling.
                VolleyError volleyError = ((ErrorCodes.ErrorCode) downloadsError).getVolleyError();
                if (volleyError != null) {
                    params.put("arg_error", volleyError);
                }
            }
            else if (downloadsError instanceof ContentException.ErrorType2) {
                VolleyError volleyError = ((ContentException.ErrorType2)downloadsError).getVolleyError();
                if(volleyError != null){
                    params.put("arg_error", volleyError);
                }
            }
            error.setParams(params);

            // Unlike FeedDownloadListener, the download is not cancelled and the error is not sent
            // to ReaderManager.reportError.
            contentManager.notifyContentFailed(url, error, this);

        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, ContentManager.TAG, e);
            contentManager.notifyContentFailed(url, ce, this);
            ReaderManager.reportError(ce);
        }
    }
}
