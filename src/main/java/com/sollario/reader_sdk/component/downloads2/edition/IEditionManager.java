/*
 * Contract for a component that downloads, loads, fetches, refreshes and removes reader editions
 * keyed by edition GUID and tracks a DownloadState for each one. Downloads and refreshes report
 * through progress listeners, while loads and fetches report through plain content listeners.
 * canTransition lets a caller check a change between two states before making it.
 */
package com.sollario.reader_sdk.component.downloads2.edition;

import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public interface IEditionManager {

    boolean isDownloaded(PageCollection collection);

    void downloadEdition(String edGuid, IContentManager.IContentProgressListener listener);

    void downloadContent(PageCollection collection, IContentManager.IContentProgressListener listener);

    void loadEdition(String edGuid, IContentManager.IContentListener listener);

    void refreshEdition(String edGuid, IContentManager.IContentProgressListener listener);

    boolean hasEdition(String edGuid);

    void fetchContent(PageCollection collection, IContentManager.IContentListener listener);

    boolean isCached(PageCollection collection);

    EditionDownloadManager.DownloadState getState(String editionGuid);

    boolean canTransition(EditionDownloadManager.DownloadState downloadState, EditionDownloadManager.DownloadState newState);

    boolean isBusy();


    /**
     * Raw map type; this interface does not fix its key or value types.
     */
    ConcurrentHashMap getEditionMap();

    /**
     * Raw list type, looked up by edition GUID.
     */
    ArrayList getEditions(String edGuid);

    void removeEdition(ReaderEdition edition);
    void removeProgressListener(String editionGuid, IContentManager.IContentProgressListener listener);
}
