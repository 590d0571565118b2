/*
 * WebViewClient for the hidden print view. When a page finishes loading, it runs the print script
 * through WebPrintHelper and passes a PageReadyCallback built from isMultiColumn and
 * createWebPrintJob.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.functions.Function1;

public final class PrintWebViewClient extends WebViewClient {
    public final boolean isMultiColumn;
    public final Function1 createWebPrintJob;

    public PrintWebViewClient(boolean isMultiColumn, Function1 createWebPrintJob) {
        this.isMultiColumn = isMultiColumn;
        this.createWebPrintJob = createWebPrintJob;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Use the same page preparation function with the same callback
        if (view != null) {
            // A new PageReadyCallback is built for each finished load from the stored flag and job
            // function.
            WebPrintHelper.prepareForPrint(WebPrintHelper.INSTANCE, view, new PageReadyCallback(isMultiColumn, createWebPrintJob));
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load every navigation itself instead of handing it to
        // the app; both overloads behave the same way.
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
