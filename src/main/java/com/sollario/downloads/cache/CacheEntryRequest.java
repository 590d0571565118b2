/*
 * Fetches a URL through Volley and keeps the response as a Cache.Entry with fixed expiry times,
 * then reports the URL and that entry to a success listener. Work runs in two stages:
 * parseNetworkResponse builds or reuses the entry and stores it in the cacheEntry field on
 * Volley's worker thread, and deliverResponse later reads that field when Volley delivers on the
 * main thread. Errors go to the failure listener together with the request object. When
 * useFeedHeaders is set, getHeaders replaces Volley's default headers with a fixed feed set plus
 * cookies and extraHeaders.
 */
package com.sollario.downloads.cache;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sollario.downloads.DownloadController;

import java.util.HashMap;
import java.util.Map;

import unnamed.DebugFlags;
import unnamed.NetworkUtils2;

public class CacheEntryRequest extends Request {
    /**
     * Sent as a request header only when useFeedHeaders is true and the string is non-empty.
     */
    public String cookies;
    /**
     * Public so callers can change it before queuing; getPriority returns it as is.
     */
    public Priority priority;
    public String url;
    /**
     * Set while parsing and read at delivery; stays null if parsing fails.
     */
    public Cache.Entry cacheEntry;
    /**
     * Merged into the headers only on the useFeedHeaders path.
     */
    public HashMap extraHeaders = new HashMap();
    public CacheEntrySuccessListener successListener;
    public CacheEntryFailureListener failureListener;
    public boolean useFeedHeaders;

    /**
     * Receives the URL this request was built with and the parsed cache entry, not the raw bytes.
     */
    public interface CacheEntrySuccessListener
    {
        void onSuccess(String url, Cache.Entry cacheEntry);
    }

    /**
     * Extends Volley's ErrorListener so the same object can also be passed to the Request
     * constructor.
     */
    public interface CacheEntryFailureListener extends Response.ErrorListener
    {
        void onFailure(String url, CacheEntryRequest request, VolleyError error);
    }

    /**
     * GET request that sends no cookies.
     */
    public CacheEntryRequest(String url, boolean useFeedHeaders, CacheEntrySuccessListener listener, CacheEntryFailureListener errorListener) {
        this(Method.GET, url, useFeedHeaders, null, listener, errorListener);
    }

    public CacheEntryRequest(String url, boolean useFeedHeaders, String cookies,  CacheEntrySuccessListener listener, CacheEntryFailureListener errorListener) {
        this(Method.GET, url, useFeedHeaders, cookies, listener, errorListener);
    }

    public CacheEntryRequest(int method, String url, boolean useFeedHeaders, String cookies,  CacheEntrySuccessListener listener, CacheEntryFailureListener errorListener) {
        super(method, url, errorListener);
        this.priority = Priority.NORMAL;
        this.url = url;
        this.useFeedHeaders = useFeedHeaders;
        this.successListener = listener;
        this.failureListener = errorListener;
        this.cookies = cookies;
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        try {
            NetworkUtils2.onResponseReceived();

            // Volley stores result.cacheEntry, so setting the expiry times below on that same
            // object also changes what is cached.
            Response result = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));

            cacheEntry = result.cacheEntry;
            // When header parsing yields no entry, a fresh one is built only for the listener;
            // result still has no entry, so Volley caches nothing for this response.
            if(cacheEntry == null) {
                cacheEntry = new Cache.Entry();
                cacheEntry.data = response.data;
                cacheEntry.responseHeaders = response.headers;
                if (cacheEntry.responseHeaders !=null){
                    cacheEntry.etag = cacheEntry.responseHeaders.get("ETag");
                }
            }

            final long cacheTimeForFeed = 30 * 60 * 1000; //30 minutes
            final long cacheTimeForImage = 7 * 24 * 60 * 60 * 1000; //7 days

            // Example: 30 * 60 * 1000 = 1,800,000 ms, so the entry turns stale after 30 minutes
            // and is then revalidated.
            cacheEntry.softTtl = System.currentTimeMillis() + cacheTimeForFeed;
            // 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int before widening
            // to long, so the hard expiry is 7 days.
            cacheEntry.ttl = System.currentTimeMillis() + cacheTimeForImage;

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void deliverResponse(Object response) {
        notifySuccess((byte[])response);
    }

    /**
     * Ignores the bytes it is given and passes the stored cacheEntry, whose data holds the same
     * body.
     */
    public void notifySuccess(byte[] response) {
        if(successListener!=null) {
            successListener.onSuccess(url, cacheEntry);
        }
    }

    @Override
    public VolleyError parseNetworkError(VolleyError error) {
        if (DebugFlags.isDebug) {
            Log.e("Simon", "Network error");
            error.printStackTrace();
        }
        return super.parseNetworkError(error);
    }

    /**
     * Does not call super.deliverError, so the ErrorListener given to the constructor gets only
     * onFailure, never onErrorResponse.
     */
    @Override
    public void deliverError(VolleyError error)  {
        if (DebugFlags.isDebug) {
            Log.e("Simon", "Error detected");
            error.printStackTrace();
        }
        if (failureListener!=null) {
            failureListener.onFailure(getUrl(), this, error);
        }
    }

    @Override
    public Priority getPriority(){
        return priority;
    }

    @Override
    public Map getHeaders() throws com.android.volley.AuthFailureError {

        // Without feed headers, Volley's default header map is used and the cookies and
        // extraHeaders are not sent.
        if (!useFeedHeaders)
            return super.getHeaders();

        //Cookies and any additional headers are added last so they can override the base headers
        HashMap requestHeaders = new HashMap();

        requestHeaders.put("feed-version", "3.0");
        requestHeaders.put("Device-Type", DownloadController.DEVICE_TYPE);

        if (!TextUtils.isEmpty(cookies))
            requestHeaders.put("Cookies", cookies);

        if (extraHeaders!=null)
            requestHeaders.putAll(extraHeaders);

        return requestHeaders;
    }
}
