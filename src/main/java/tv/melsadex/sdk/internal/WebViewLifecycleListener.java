/*
 * Receives notice when a view is ready and when a WebView loads, detaches or fails.
 */
package tv.melsadex.sdk.internal;

import android.view.View;
import android.webkit.WebView;

public interface WebViewLifecycleListener {
    void onViewReady(View view);

    void onWebViewDetached(WebView webView);

    void onWebViewError(WebView webView);

    void onWebViewLoaded(WebView webView);
}
