package com.sollario.downloads.interfaces;

import unnamed.DownloadItemListener;
import unnamed.DownloaderException;

/**
 * Each callback carries the DownloadItemListener, so one implementation can serve several items.
 */
public interface Listeners$ManagedDownloadListener {
    public void onDownloadStarted(long downloadId, String url, DownloadItemListener downloadListener);
    public void onDownloadProgress(int overallProgressAsPercentage, DownloadItemListener downloadListener);
    public void onDownloadFailed(DownloadItemListener downloadListener, DownloaderException e);
}
