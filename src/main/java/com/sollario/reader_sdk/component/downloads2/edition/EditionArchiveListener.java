/*
 * Cache callback for one page collection that passes a stored archive record to the download
 * manager for extraction. On success the record is wrapped as byte content and handed to
 * extractEdition; on failure the manager's unzip-error path receives a new ZIP_ERROR exception.
 * Both callbacks catch any Throwable and report it through ReaderManager, so no exception escapes
 * back into the cache layer.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import unnamed.CacheRecord;

public class EditionArchiveListener implements ICacheManager.CacheDaoListener {
    public final EditionDownloadManager manager;
    public final PageCollection collection;

    public EditionArchiveListener(EditionDownloadManager manager, PageCollection collection) {
        this.manager = manager;
        this.collection = collection;
    }

    @Override
    public void success(CacheRecord record) {

        try {

            // If wrapping the record throws, extraction is skipped and the error goes to the
            // report below.
            ByteContent content = new ByteContent(record);
            manager.extractEdition(collection, content);

        } catch (Throwable e) {

            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void failure(String s, ContentException e) {
        try {
            // The cache's key and exception are not passed on; the manager gets a null first
            // argument and a fresh ZIP_ERROR.
            manager.onUnzipError(null, collection, new ContentException(ContentException.ErrorType2.ZIP_ERROR, EditionDownloadManager.TAG));
        } catch (Throwable ee) {

            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
            ce.setInternalException(ee);
            ReaderManager.reportError(ce);
        }
    }
}
