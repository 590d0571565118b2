/*
 * Installs a WebViewRenderProcessClient on a WebView through the platform setter, which exists
 * only from Android API level 29.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewRenderProcessClient;

public abstract class WebViewRenderProcessHelper {
    public static void setRenderProcessClient(WebView webView, WebViewRenderProcessClient webViewRenderProcessClient) {
        webView.setWebViewRenderProcessClient(webViewRenderProcessClient);
    }
}
