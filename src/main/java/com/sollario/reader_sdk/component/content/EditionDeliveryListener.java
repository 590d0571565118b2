/*
 * Receives the downloaded page collection at the end of a cache load of an edition. It refreshes
 * contentCache and the edition hash for that collection. It then passes the result, or the
 * failure, on to the listener held by the CacheLookupListener that began the load.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;

public class EditionDeliveryListener implements IContentManager.IContentListener {

    final CacheResultListener resultListener;

    public EditionDeliveryListener(CacheResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * A null result skips the cache and hash updates but is still delivered, so the listener has
     * to handle null.
     */
    public void deliverCollection(PageCollection result) {

        //if we have a result, cache it
        if (result != null) {
            ContentManager contentManager = this.resultListener.lookupListener.contentManager;
            contentManager.contentCache.updateCollection(result, result.getPageType());
            // Runs after updateCollection, so the cache and the hash are both refreshed before the
            // listener is told.
            contentManager.editionHashManager.updateHash(result.getId(), result.getPageType(), result);

        }

        //calling another listener to do final work with result
        IContentManager.IContentListener listener = resultListener.lookupListener.listener;

        if (listener != null) {
            listener.deliverContent(result);
        }
    }

    @Override
    public void deliverContent(IContent content) {
        // Content that is not a PageCollection throws ClassCastException here, before anything is
        // cached.
        deliverCollection((PageCollection) content);
    }

    /**
     * No handleError or retry happens here; a null listener drops the failure.
     */
    @Override
    public void failed(ContentException e) {

        //calling another listener to do final work with result
        BaseListener listener = resultListener.lookupListener.listener;

        if (listener != null) {
            listener.failed(e);
        }
    }
}
