package com.sollario.downloads.interfaces;

/**
 * Progress is reported both as a byte count and as an int percentage.
 */
public interface Listeners$DownloadProgressListener {
    public void onTotalSize(long totalSize, String url);
    public void onProgress(long downloadedBytes, int downloadedPercentage, String url);
}
