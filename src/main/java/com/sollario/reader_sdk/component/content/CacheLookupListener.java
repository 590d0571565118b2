/*
 * Answers a cache lookup for url on behalf of one IContent and its listener, as the first stage of
 * loading content from the cache. A found record is handed to cacheManager.addCachedObject
 * together with a CacheResultListener, which reads this object's public fields to finish the load.
 * A miss is reported as MISSING_CACHE, and exceptions in either step go to
 * contentManager.handleError.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.listener.BaseListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;

import unnamed.CacheRecord;

public class CacheLookupListener implements ICacheManager.CacheDaoListener {

    public final ContentManager contentManager;
    public final ICacheManager cacheManager;
    public final String url;
    public final IContent content;
    public final IContentManager.IContentListener listener;

    public CacheLookupListener(ContentManager contentManager, ICacheManager cacheManager, String url, IContent content, IContentManager.IContentListener listener) {
        this.contentManager = contentManager;
        this.cacheManager = cacheManager;
        this.url = url;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void failure(String url, ContentException error) {
        try {
            BaseListener listener = this.listener;

            if (listener != null) {
                listener.failed(new ContentException(ContentException.ErrorType2.MISSING_CACHE, ContentManager.TAG));
            }

        } catch (Throwable e) {
            contentManager.handleError(content, e, listener);
        }
    }

    @Override
    public void success(CacheRecord cache) {
        try {
            // Uses the url stored at construction, not anything from the record, when adding the
            // cached object.
            cacheManager.addCachedObject(cache, url, new CacheResultListener(this));

        } catch (Throwable e) {
            contentManager.handleError(content, e, listener);
        }
    }


}
