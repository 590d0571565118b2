package com.sollario.downloads.interfaces;

import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;
import unnamed.DownloadItem;
import unnamed.DownloaderException;

/**
 * The download layer's callback interfaces.
 */
public interface Listeners {

    /**
     * Declares no methods; implementing it adds no callbacks.
     */
    interface CacheListener {
    }

    interface DownloadListener {
        /**
         * Both callbacks carry the url, so one listener can serve several downloads.
         */
        void onDownloadComplete(String url, boolean isCached, Cache.Entry cacheEntry);
        void onDownloadError(String url, BaseError e);
    }

    /**
     * Progress is reported both as a byte count and as an int percentage.
     */
    interface DownloadProgressListener {
        public void onTotalSize(long totalSize, String url);
        public void onProgress(long downloadedBytes, int downloadedPercentage, String url);
    }

    /**
     * Each callback carries the DownloadItem, so one implementation can serve several items.
     */
    interface ManagedDownloadListener {
        public void onDownloadStarted(long downloadId, String url, DownloadItem downloadListener);
        public void onDownloadProgress(int overallProgressAsPercentage, DownloadItem downloadListener);
        public void onDownloadFailed(DownloadItem downloadListener, DownloaderException e);
    }

    /**
     * Receives the new connectivity state as a single flag.
     */
    interface NetworkListener {
        public void onNetworkChanged(boolean isOnline);
    }

    /**
     * Told once when a whole job ends: complete() on success, failed() otherwise.
     */
    interface CompleteFailedListener {
        void complete();
        void failed();
    }
}
