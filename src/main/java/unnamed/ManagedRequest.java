/*
 * A Volley request whose success callback does nothing and whose error callback becomes a download
 * failure. The failure reaches the ManagedDownloadListener as a DownloadItem keyed by the request
 * URL, with a DownloaderException carrying the VolleyError and the HTTP status, or 0 when no
 * network response arrived.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.component.content.ContentOptions;

import java.util.Map;

/**
 * A request whose download DownloadsManager hands to the platform DownloadManager (through a
 * BigDownloadRequest) rather than to Volley; a failure reaches its ManagedDownloadListener.
 */
public class ManagedRequest extends BaseRequest {

    public ManagedRequest(int maxAttempts, String url, Map headers, ContentOptions options, Listeners.ManagedDownloadListener listener, Response.ErrorListener errorListener) {
        super(maxAttempts, url, headers, options, listener, errorListener);
    }

    /**
     * A successful response produces no callback here.
     */
    @Override
    public void onResponse(Object response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The cast holds for a listener passed through this class's constructor.
        if (listener != null) {
            DownloadItem item = new DownloadItem(0, getUrl(), null);
            item.key = getUrl();
            ((Listeners.ManagedDownloadListener) listener).onDownloadFailed(item, new DownloaderException(DownloaderException.ErrorType2.EXCEPTION, error, error.networkResponse != null ? error.networkResponse.statusCode : 0));
        }
    }
}
