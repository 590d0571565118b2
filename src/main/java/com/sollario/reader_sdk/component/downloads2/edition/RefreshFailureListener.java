/*
 * Final step of an edition refresh whose cache operation failed; it receives the result of
 * deleting the edition's cached object. Both callbacks mark the edition DELETED under the
 * collection's GUID and, when a content listener was given, deliver the collection to it, so the
 * deletion outcome never changes what the caller sees.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.CacheRecord;

public class RefreshFailureListener implements ICacheManager.CacheDaoListener {

    public final EditionRefreshListener refresh;

    public RefreshFailureListener(EditionRefreshListener listener) {
        refresh = listener;
    }

    @Override
    public void success(CacheRecord cacheRecord) {
        refresh.manager.setState(refresh.collection.getEditionGuid(), EditionDownloadManager.DownloadState.DELETED);
        if (refresh.listener != null) {
            refresh.listener.deliverContent(refresh.collection);
        }
    }

    @Override
    public void failure(String s, ContentException e) {
        refresh.manager.setState(refresh.collection.getEditionGuid(), EditionDownloadManager.DownloadState.DELETED);
        if (refresh.listener != null) {
            refresh.listener.deliverContent(refresh.collection);
        }
    }
}
