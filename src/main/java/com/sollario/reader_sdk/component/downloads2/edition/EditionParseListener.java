/*
 * Cache callback for one page collection that hands parsed edition data to the download manager
 * for file verification. On success the record is wrapped as byte content and passed to
 * verifyEditionFiles. A failed cache operation fails the edition with a PARSE_FAILED exception.
 * Unlike the archive and cache listeners, an exception thrown on the success path both gets
 * reported and fails the edition.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import unnamed.CacheRecord;

public class EditionParseListener implements ICacheManager.CacheDaoListener {


    public final EditionDownloadManager manager;
    public final PageCollection collection;

    public EditionParseListener(EditionDownloadManager manager, PageCollection collection) {
        this.manager = manager;
        this.collection = collection;
    }

    @Override
    public void success(CacheRecord record) {

        try {

            // The wrapped record is the only input to verifyEditionFiles besides the collection.
            ByteContent parsedContent = new ByteContent(record);
            manager.verifyEditionFiles(collection, parsedContent);

        } catch (Throwable e) {

            // Errors while wrapping or verifying are reported and fail the edition, and the cache
            // callback always returns normally.
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
            // Nested guard: if failEdition throws while handling the first error, that second
            // error is reported on its own.
            try {
                manager.failEdition(null, collection, ce);
            } catch (Throwable fe) {
                ContentException fce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
                fce.setInternalException(fe);
                ReaderManager.reportError(fce);
            }

        }
    }

    @Override
    public void failure(String s, ContentException e) {
        try {
            // The key and exception from the cache are not forwarded; the edition fails with a new
            // PARSE_FAILED exception.
            manager.failEdition(null, collection, new ContentException(ContentException.ErrorType2.PARSE_FAILED, EditionDownloadManager.TAG));

        } catch (Throwable ee) {

            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, EditionDownloadManager.TAG);
            ce.setInternalException(ee);
            ReaderManager.reportError(ce);

        }

    }
}
