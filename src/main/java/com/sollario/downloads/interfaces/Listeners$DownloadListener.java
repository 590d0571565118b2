package com.sollario.downloads.interfaces;

import com.android.volley.Cache;
import com.sollario.downloads.components.BaseError;

public interface Listeners$DownloadListener {
    /**
     * Both callbacks carry the url, so one listener can serve several downloads.
     */
    void onDownloadComplete(String url, boolean isCached, Cache.Entry cacheEntry);
    void onDownloadError(String url, BaseError e);
}
