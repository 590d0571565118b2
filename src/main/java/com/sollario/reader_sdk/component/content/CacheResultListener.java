/*
 * Finishes a cache load, reading the content, listener and contentManager of the
 * CacheLookupListener that created it. Once the cache manager has stored the record, the content's
 * saved directory is brought in line with the record's dirPath. A page is then saved, or an
 * edition has its pages downloaded. PageDeliveryListener or EditionDeliveryListener carries the
 * result on to the original listener.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.Objects;

import unnamed.CacheRecord;

public class CacheResultListener implements ICacheManager.CacheDaoListener {

    public final CacheLookupListener lookupListener;

    public CacheResultListener(CacheLookupListener lookupListener) {
        this.lookupListener = lookupListener;
    }

    @Override
    public void failure(String url, ContentException error) {
        try {
            BaseListener listener = lookupListener.listener;

            if (listener != null) {

                listener.failed(new ContentException(ContentException.ErrorType2.MISSING_CACHE, ContentManager.TAG));
            }
        } catch (Throwable e) {
            lookupListener.contentManager.handleError(lookupListener.content, e, lookupListener.listener);
        }
    }

    @Override
    public void success(CacheRecord cache) {

        try {
            IContent readerContent = lookupListener.content;

            if (readerContent instanceof BaseReaderPage) {
                BaseReaderPage readerPage = (BaseReaderPage) readerContent;
                // Objects.equals counts two null paths as a match; for example contentDir "a" and
                // dirPath "b" don't match, so contentDir becomes "b" and the cached page is
                // refreshed.
                boolean cachesMatch = Objects.equals(readerPage.getContentDir(), cache.getDirPath());

                //If the caches don't match, update the saved one.
                if (!cachesMatch) {
                    readerPage.setContentDir(cache.getDirPath());
                }

                //Cache object
                if (!cachesMatch) {
                    lookupListener.contentManager.contentCache.updatePage(readerPage);
                }

                // Saved whether or not the directory changed; PageDeliveryListener forwards the
                // outcome.
                lookupListener.contentManager.savePage(readerPage, new PageDeliveryListener(this));

            } else if (readerContent instanceof ReaderEdition) {
                ReaderEdition readerEdition = (ReaderEdition) readerContent;
                boolean cachesMatch = Objects.equals(readerEdition.getContentDir(), cache.getDirPath());

                //If the caches don't match, update the saved one.
                if (!cachesMatch) {
                    readerEdition.setContentDir(cache.getDirPath());
                }

                //Cache object
                if (!cachesMatch) {
                    lookupListener.contentManager.contentCache.updateCollection(readerEdition, readerEdition.getPageType());
                }

                // EditionDeliveryListener caches the downloaded collection and updates its hash
                // before notifying the original listener.
                lookupListener.contentManager.downloadPages(readerEdition, new EditionDeliveryListener(this));
            }

        } catch (Exception e) {
            // Only Exception is caught here, while failure catches any Throwable, so an Error
            // thrown in this method propagates to the caller.
            lookupListener.contentManager.handleError(lookupListener.content, e, lookupListener.listener);
        }

    }
}
