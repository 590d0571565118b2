/*
 * Stores an edition and its pages only when editionHashManager reports a change, then caches and
 * delivers the collection. When an update is needed, the saves run inside a database transaction
 * through EditionInsertTransaction, which reads this task's fields. Otherwise the saves are
 * skipped and only the cache and delivery steps run.
 */
package com.sollario.reader_sdk.component.content;

import android.util.Log;

import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.List;

public class EditionInsertTask implements Runnable {

    public final ContentManager contentManager;
    public final PageCollection collection;
    public final String pageType;
    public final List pages;
    public final IContentManager.IContentListener listener;

    public EditionInsertTask(ContentManager contentManager, PageCollection collection, String pageType, List pages, IContentManager.IContentListener listener){
        this.contentManager = contentManager;
        this.collection = collection;
        this.pageType = pageType;
        this.pages = pages;
        this.listener = listener;
    }

    @Override
    public void run() {

        try {
            boolean shouldInsert = contentManager.editionHashManager.needsUpdate(collection.getId(), pageType, collection);
            // pageCount is logged as 0 when pages is null.
            Log.d(ContentManager.TAG, "insertEditionIfNeeded: shouldInsert=" + shouldInsert + " pageType=" + pageType + " editionId=" + collection.getId() + " url=" + collection.getUrl() + " pageCount=" + (pages != null ? pages.size() : 0));

            if (shouldInsert) {
                contentManager.database.runInTransaction(new EditionInsertTransaction(this));

            }else{
                // The cache key is the id with the page type appended; for example id "42" and
                // pageType "pdf" give "42pdf". EditionInsertTransaction uses the same key.
                contentManager.contentCache.putContent(collection.getId() + pageType, collection);
                // deliverIfNotPending goes to the given listener, while notifyContentDelivered
                // announces the collection under its id with no source listener.
                contentManager.deliverIfNotPending(collection, listener);
                contentManager.notifyContentDelivered(collection.getId(), collection, null);
            }

        } catch (Throwable e) {

            // Any throwable, including one thrown out of the transaction, ends in handleError for
            // this collection.
            contentManager.handleError(collection, e, listener);
        }
    }
}
