/*
 * Cache callback for one page collection that passes a cached zip record to the download manager
 * once the record is ready. On success the record is wrapped as byte content, and both its title
 * and the content go to onZipReady. If that step throws, the error is reported and also routed to
 * onUnzipError. A failed cache operation goes to onUnzipError with a new ZIP_ERROR exception.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import unnamed.CacheRecord;

public class EditionZipListener implements ICacheManager.CacheDaoListener {

    public final EditionDownloadManager manager;
    public final PageCollection collection;

    public EditionZipListener(EditionDownloadManager manager, PageCollection collection) {
        this.manager = manager;
        this.collection = collection;
    }

    @Override
    public void success(CacheRecord record) {

        try {

            // Typed as BaseContent so that getTitle supplies the name passed as onZipReady's first
            // argument.
            BaseContent content = new ByteContent(record);
            manager.onZipReady(content.getTitle(), content, collection);


        } catch (Throwable e) {

            // Errors from wrapping the record or from onZipReady are reported here, passed to the
            // manager as an unzip error, and are not rethrown into the cache layer.
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
            try {
                // If onUnzipError itself throws, this second error is wrapped and reported
                // separately, and the callback still returns.
                manager.onUnzipError(null, collection, ce);
            } catch (Throwable ee) {
                ContentException ce2 = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
                ce2.setInternalException(ee);
                ReaderManager.reportError(ce2);
            }
        }
    }

    @Override
    public void failure(String s, ContentException e) {
        try {
            // The cache's key and exception are dropped; a fresh ZIP_ERROR exception is passed
            // with a null first argument.
            manager.onUnzipError(null, collection, new ContentException(ContentException.ErrorType2.ZIP_ERROR, EditionDownloadManager.TAG));
        } catch (Throwable ee) {

            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
            ce.setInternalException(ee);
            ReaderManager.reportError(ce);
        }
    }
}
