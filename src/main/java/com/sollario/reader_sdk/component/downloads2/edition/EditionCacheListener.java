/*
 * Cache callback for one page collection that turns a finished cache read into the manager's
 * download-success step. On success the record is wrapped as byte content and passed to
 * onDownloadSuccess; on failure the edition is failed with a new CACHE_ERROR exception. Both
 * callbacks catch any Throwable and report it through ReaderManager, so the cache layer never sees
 * an exception from here.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import unnamed.CacheRecord;

public class EditionCacheListener implements ICacheManager.CacheDaoListener {


    public final EditionDownloadManager manager;
    public final PageCollection collection;

    public EditionCacheListener(EditionDownloadManager manager, PageCollection collection) {
        this.manager = manager;
        this.collection = collection;
    }

    @Override
    public void success(CacheRecord record) {

        try {
            // An exception from this wrapper skips onDownloadSuccess and is only reported, not
            // sent to failEdition.
            ByteContent content = new ByteContent(record);
            manager.onDownloadSuccess(content, collection);

        } catch (Throwable e) {

            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);

        }

    }

    @Override
    public void failure(String s, ContentException e) {
        try {
            // The incoming exception is replaced by a CACHE_ERROR one tagged with the manager's
            // TAG.
            manager.failEdition(null, collection, new ContentException(ContentException.ErrorType2.CACHE_ERROR, EditionDownloadManager.TAG));
        } catch (Throwable ee) {

            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
            ce.setInternalException(ee);
            ReaderManager.reportError(ce);

        }
    }
}
