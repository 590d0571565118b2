/*
 * A single shared controller: getInstance creates it lazily. addRequest, enqueue, cancelRequest
 * and putCacheEntry use the queue and cache that init builds, and they are null until then, so
 * init must run first. readFile and saveFile touch neither; they only copy bytes between a file
 * and an entry or record.
 */
package com.sollario.downloads;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.io.IOException;

import unnamed.CacheRecord;

/**
 * The download library's controller: one Volley request queue with its disk cache under the
 * directory given to init, and the reads and writes of downloaded files.
 */
public class DownloadController {
    public static final String DEVICE_TYPE = "android";

    public static DownloadController instance;

    public Cache cache;
    public RequestQueue requestQueue;

    /**
     * Synchronized so that two threads cannot each create an instance.
     */
    public static synchronized DownloadController getInstance() {
        if (instance == null) {
            instance = new DownloadController();
        }
        return instance;
    }

    /**
     * Only the first call builds the queue and cache; a later call keeps the first cache even with
     * another path. The context is not used.
     */
    public synchronized void init(Context context, String cachePath) {
        if (requestQueue == null) {
            cache = new DiskBasedCache(new File(cachePath, "volley"));
            requestQueue = new RequestQueue(cache, new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
    }

    public void addRequest(Request request) {
        requestQueue.add(request);
    }

    public void enqueue(Request request) {
        addRequest(request);
    }

    /**
     * Cancels only requests whose URL and tag both match; url and tag must not be null, as equals
     * is called on them.
     */
    public void cancelRequest(final String url, final Object tag) {
        requestQueue.cancelAll(request -> url.equals(request.getUrl()) && tag.equals(request.getTag()));
    }

    public void putCacheEntry(String url, Cache.Entry entry) {
        cache.put(url, entry);
    }

    /**
     * The entry carries only the file's bytes; its other fields keep their defaults.
     */
    public Cache.Entry readFile(File file) throws IOException {
        Cache.Entry entry = new Cache.Entry();
        entry.data = org.apache.commons.io.FileUtils.readFileToByteArray(file);
        return entry;
    }

    public void saveFile(String url, File directory, CacheRecord record) throws IOException {
        org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(directory, record.getFilename()), record.data);
    }
}
