/*
 * Continues an edition delete after a cache operation ends: whichever outcome the cache manager
 * reports, deleteEditionInternal runs for the same collection and listener.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import unnamed.CacheRecord;

public class CollectionSaveListener implements ICacheManager.CacheDaoListener {

    public final ContentManager contentManager;
    public final PageCollection collection;
    public final IContentManager.IContentListener listener;

    public CollectionSaveListener(ContentManager contentManager, PageCollection collection, IContentManager.IContentListener listener){
        this.contentManager = contentManager;
        this.collection = collection;
        this.listener = listener;
    }

    /**
     * The url and error are ignored, so a failed cache step does not stop the delete.
     */
    @Override
    public void failure(String url, ContentException error) {contentManager.deleteEditionInternal(collection, listener);}

    @Override
    public void success(CacheRecord record) {
        // The returned record is not used; only completion matters.
        contentManager.deleteEditionInternal(collection, listener);

    }
}
