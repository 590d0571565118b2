/*
 * WebView client for the warm-up WebView: it reports completion to WebViewWarmer. A finished page
 * counts as success, while a main-frame error or a lost render process counts as failure. In every
 * case the held warm-up WebView is passed on, not the callback's view argument.
 */
package unnamed;

import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WarmUpWebViewClient extends WebViewClient {
    public final WebView webView;
    public final SdkComponents sdkComponents;

    public WarmUpWebViewClient(WebView webView, SdkComponents sdkComponents) {
        super();
        this.webView = webView;
        this.sdkComponents = sdkComponents;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewWarmer.completeWarmUp(WebViewWarmer.instance, webView, sdkComponents, true);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors for subresources are ignored; only a main-frame failure ends the warm-up.
        if (request.isForMainFrame()) {
            // The message is passed as a lambda to Logger7.log, and errorMessage adds the error
            // code.
            Logger7.log(sdkComponents.getLogger(), 1, null, null, () -> errorMessage(error), 6, null);
            WebViewWarmer.completeWarmUp(WebViewWarmer.instance, webView, sdkComponents, false);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Logger7.log(sdkComponents.getLogger(), 1, null, null, () -> renderGoneMessage(), 6, null);
        // A lost renderer also ends the warm-up, with success false.
        WebViewWarmer.completeWarmUp(WebViewWarmer.instance, webView, sdkComponents, false);
        // Returning true tells the platform the app handled the render process loss, so the app
        // process is not killed.
        return true;
    }

    public static final String errorMessage(WebResourceError error) {
        return WebViewWarmer.getTag() + " warm() : error during warm-up, code=" + error.getErrorCode();
    }

    public static final String renderGoneMessage() {
        return WebViewWarmer.getTag() + " warm() : render process gone during warm-up.";
    }
}
