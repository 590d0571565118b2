/*
 * Wraps a Volley GET download with the reader's retry count, options and two listener slots. On a
 * response, parseNetworkResponse keeps the raw body and a CacheRecord built from the parsed cache
 * headers before Volley delivers. Delivery then goes to this object's own onResponse and
 * onErrorResponse, which subclasses implement. The copy constructor carries the retry state over,
 * so a resend with another method continues the count, and release drops everything a finished
 * request holds.
 */
package unnamed;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sollario.reader_sdk.component.content.ContentOptions;

import java.util.Map;

/**
 * A download request of the reader: a Volley request tagged with its URL that counts its attempts
 * and keeps the caller's listener (getListener) apart from the listener its result is delivered to
 * (setRequestListener, the caller's own until one is set). The response is kept as responseData and
 * as a CacheRecord in content.
 */
public abstract class BaseRequest extends Request<Object> implements Response.Listener<Object>, Response.ErrorListener {
    public static final String TAG = "PS_" + BaseRequest.class.getSimpleName();

    public Map<String, String> headers;
    public ContentOptions contentOptions;
    public Object listener;
    public Object callerListener;
    public int attempts;
    public int maxAttempts;
    public boolean notCached;
    public int cacheMode;
    public byte[] responseData;
    public CacheRecord content;

    public BaseRequest(int maxAttempts, String url, Map headers, ContentOptions options, Object listener, Response.ErrorListener errorListener) {
        // Requests built here are always GET. The URL also becomes the tag, which getRequestTag
        // reads back as a String.
        super(Method.GET, url, errorListener);
        this.maxAttempts = maxAttempts;
        this.headers = headers;
        this.contentOptions = options;
        this.listener = listener;
        this.callerListener = listener;
        setTag(url);
    }

    /** A copy of the request sent with the given method. */
    public BaseRequest(BaseRequest request, int method) {
        super(method, request.getUrl(), request.getErrorListener());
        this.maxAttempts = request.maxAttempts;
        // attempts carries over, so counting continues across the copy, while responseData and
        // content start empty.
        this.attempts = request.attempts;
        // headers and contentOptions are shared, not copied, so setEtag on either request changes
        // the options of both.
        this.headers = request.headers;
        this.contentOptions = request.contentOptions;
        this.listener = request.listener;
        this.callerListener = request.callerListener;
        this.notCached = request.notCached;
        this.cacheMode = request.cacheMode;
        setTag(request.getTag());
    }

    public String getRequestTag() {
        return (String) getTag();
    }

    public ContentOptions getOptions() {
        return contentOptions;
    }

    public Object getListener() {
        return callerListener;
    }

    public void setListener(Object listener) {
        this.callerListener = listener;
    }

    public void setRequestListener(Object listener) {
        this.listener = listener;
    }

    public int getAttempts() {
        return attempts;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public boolean isNotCached() {
        return notCached;
    }

    public void setNotCached(boolean notCached) {
        this.notCached = notCached;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setEtag(String etag) {
        contentOptions.etag = etag;
    }

    public void log(String message) {
        if (DownloadSettings.debug) {
            Log.d(TAG, message);
        }
    }

    /** Drops the listeners and the response held by a finished request. */
    public void release() {
        listener = null;
        callerListener = null;
        responseData = null;
        content = null;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // When no headers were given, Volley's default is used, which is an empty map.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        // Runs on a Volley worker thread before delivery, so responseData and content are already
        // set when onResponse runs.
        NetworkUtils2.onResponseReceived();
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        responseData = response.data;
        content = new CacheRecord(entry);
        content.setUrl(getUrl());
        content.setContentOptions(contentOptions);
        // Passing the parsed entry lets Volley's cache store the response under its cache rules.
        // parseCacheHeaders gives a null entry for no-cache or no-store, and then nothing is
        // cached.
        return Response.success(response.data, entry);
    }

    @Override
    public void deliverResponse(Object response) {
        // Overriding both delivery methods sends results to this object's listener methods instead
        // of a listener passed to Volley, so the errorListener given to the constructor is not
        // called from here.
        onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        onErrorResponse(error);
    }
}
