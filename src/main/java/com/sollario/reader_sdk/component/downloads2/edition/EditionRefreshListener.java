/*
 * Cache callback that runs the second step of an edition refresh. Whatever the outcome of the
 * preceding cache operation, it asks the manager's cache manager to delete the object stored under
 * the edition GUID. The two paths differ only in which follow-up listener receives the deletion
 * result, and each follow-up reads its fields from this instance.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import unnamed.CacheRecord;

public class EditionRefreshListener implements ICacheManager.CacheDaoListener {

    public final EditionDownloadManager manager;
    /**
     * Used only as the deletion key; the follow-ups take the GUID for the state update from
     * collection instead.
     */
    public final String editionGuid;
    public final PageCollection collection;
    public final IContentManager.IContentListener listener;

    public EditionRefreshListener(EditionDownloadManager manager, String edGuid, PageCollection collection, final IContentManager.IContentListener listener) {
        this.manager = manager;
        this.editionGuid = edGuid;
        this.collection = collection;
        this.listener = listener;
    }

    @Override
    public void success(CacheRecord record) {
        manager.mCacheManager.deleteCachedObject(editionGuid, new RefreshSuccessListener(this));
    }

    @Override
    public void failure(String key, ContentException ce) {
        manager.mCacheManager.deleteCachedObject(editionGuid, new RefreshFailureListener(this));
    }
}
