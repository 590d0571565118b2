/*
 * Delivers downloaded feeds. A completed download is wrapped in a Feed and announced for its url.
 * A failed one is cancelled in the downloads manager and announced as a failure. Unlike
 * ByteDownloadListener, nothing is written to contentCache or recorded by content id, and no error
 * params are attached. Exceptions in either callback become EXCEPTION failures that are also
 * reported to ReaderManager.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.downloads.interfaces.Listeners;
import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;

public class FeedDownloadListener implements Listeners.DownloadListener {

    public final ContentManager contentManager;

    public FeedDownloadListener(ContentManager contentManager){
        this.contentManager = contentManager;
    }

    @Override
    public void onDownloadComplete(String url, boolean fromCache, Cache.Entry cacheEntry) {
        try {

            //create a Feed for delivery
            Feed deliveryContent = new Feed(cacheEntry);

            // fromCache is not read, so cached and fresh feeds are delivered the same way.
            contentManager.notifyContentDelivered(url, deliveryContent, this);

        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, ContentManager.TAG, e);
            contentManager.notifyContentFailed(url, ce, this);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onDownloadError(String url, BaseError downloadsError) {
        try {
            //remove item from downloads manager
            contentManager.downloadsManager.cancelDownload(url);

            ContentException error = new ContentException(downloadsError, ContentManager.TAG);
            contentManager.notifyContentFailed(url, error, this);

        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, ContentManager.TAG, e);
            contentManager.notifyContentFailed(url, ce, this);
            ReaderManager.reportError(ce);
        }
    }
}
