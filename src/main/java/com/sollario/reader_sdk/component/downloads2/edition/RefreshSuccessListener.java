/*
 * Final step of an edition refresh whose cache operation succeeded; it receives the result of
 * deleting the edition's cached object. Both callbacks mark the edition DELETED under the
 * collection's GUID and, when a content listener was given, deliver the collection to it, so a
 * failed deletion is treated the same way as a successful one.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import unnamed.CacheRecord;

public class RefreshSuccessListener implements ICacheManager.CacheDaoListener {

    public final EditionRefreshListener refresh;

    public RefreshSuccessListener(EditionRefreshListener listener) {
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
