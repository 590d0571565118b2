/*
 * Volley request whose error and success paths are re-posted through ThreadManager before they
 * reach the DownloadListener held by BaseRequest. On error the VolleyError becomes a BaseError,
 * gets the original error attached for two known subtypes, and is passed to the listener with the
 * request tag. On success the content is marked neither downloading nor queued, then reported
 * complete with its cache flag. Any Throwable raised while delivering is reported through
 * ReaderManager instead of escaping the posted Runnable. A non-empty etag replaces the request
 * body.
 */
package unnamed;

import com.sollario.downloads.interfaces.Listeners;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import java.util.Map;

/**
 * Download request whose results reach a Listeners.DownloadListener through ThreadManager posts.
 */
public class ContentDownloadRequest extends BaseRequest {
    public static final String TAG = "PS_" + ContentDownloadRequest.class.getSimpleName();

    public ContentDownloadRequest(BaseRequest request, int method) {
        super(request, method);
    }

    /**
     * With the "cache_only" network preference the cache mode is set to 0; otherwise BaseRequest's
     * setting stands.
     */
    public ContentDownloadRequest(int maxAttempts, String url, Map headers, ContentOptions options, Listeners.DownloadListener downloadListener, Response.ErrorListener errorListener) {
        super(maxAttempts, url, headers, options, downloadListener, errorListener);
        // When options are given, networkPreference must not be null, or equals throws.
        if (options != null && options.networkPreference.equals("cache_only")) {
            setCacheMode(0);
        }
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse rawNetworkResponse) {
        return super.parseNetworkResponse(rawNetworkResponse);
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // Delivery is moved onto ThreadManager, so deliverError does not run on the thread that
        // reported the failure.
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ContentDownloadRequest.this.deliverError(error);
            }
        });
    }

    @Override
    public void onResponse(Object obj) {
        // The response must be a byte array; any other type throws ClassCastException.
        deliverBytes((byte[]) obj);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A non-empty etag is sent as the body, encoded with the platform default charset; a null
        // or empty etag falls back to BaseRequest's body.
        if (!TextUtils.isEmpty(contentOptions.etag)) {
            return contentOptions.etag.getBytes();
        }
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return "application/octet-stream";
    }

    public void deliverBytes(byte[] data) {
        // Success is delivered through the same ThreadManager posting as errors.
        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ContentDownloadRequest.this.deliverSuccess();
            }
        });
    }

    public final void deliverError(VolleyError volleyError) {
        try {
            // With no listener the error is dropped and nothing is reported.
            if (listener != null) {
                BaseError baseError = ContentException.volleyErrorToBaseError(volleyError);
                // Only these two subtypes get the original VolleyError attached; any other
                // BaseError goes to the listener unchanged.
                if (baseError instanceof ErrorCodes.ErrorCode) {
                    ((ErrorCodes.ErrorCode) baseError).setVolleyError(volleyError);
                } else if (baseError instanceof ContentException.ErrorType2) {
                    ((ContentException.ErrorType2) baseError).setVolleyError(volleyError);
                }
                ((Listeners.DownloadListener) listener).onDownloadError(getRequestTag(), baseError);
            }
        } catch (Throwable throwable) {
            // Catching Throwable keeps a failing listener or conversion from escaping the posted
            // Runnable.
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }

    public final void deliverSuccess() {
        try {
            // When responseData is null nothing is cleared and the listener is not called.
            if (responseData != null) {
                // The flags are cleared before the callback, so the listener sees the content as
                // finished.
                content.setDownloading(false);
                content.setQueued(false);
                ((Listeners.DownloadListener) listener).onDownloadComplete(getRequestTag(), content.isFromCache(), content);
            }
        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, throwable));
        }
    }
}
