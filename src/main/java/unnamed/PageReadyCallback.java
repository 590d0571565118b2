/*
 * Function1 that runs once the print script has styled a page. It optionally lays out multi-column
 * pages, then hands the WebView to createWebPrintJob after 500 ms. invoke casts its argument to
 * WebView and returns Unit.
 */
package unnamed;

import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PageReadyCallback implements Function1 {
    final boolean isMultiColumn;
    final Function1 createWebPrintJob;

    public PageReadyCallback(boolean isMultiColumn, Function1 createWebPrintJob) {
        this.isMultiColumn = isMultiColumn;
        this.createWebPrintJob = createWebPrintJob;
    }

    public final void onPageReady(WebView preparedWebView) {
        // initPage runs only for multi-column content with a positive measured size; for a width
        // of 800 and a height of 1200 the script is javascript:initPage(800, 1200);. A zero width
        // or height skips straight to the delay.
        if (isMultiColumn && preparedWebView.getMeasuredWidth() > 0 && preparedWebView.getMeasuredHeight() > 0) {
            // Initialize page layout if needed
            String initPageScript = "javascript:initPage(" + preparedWebView.getMeasuredWidth() + ", "
                    + preparedWebView.getMeasuredHeight() + ");";
            // The 500 ms delay is scheduled from the evaluation callback, so it starts only after
            // the initPage script has reported back.
            preparedWebView.evaluateJavascript(initPageScript, result ->
                    preparedWebView.postDelayed(() -> createWebPrintJob.invoke(preparedWebView), 500L));
            return;
        }
        preparedWebView.postDelayed(() -> createWebPrintJob.invoke(preparedWebView), 500L);
    }

    @Override
    public Object invoke(Object preparedWebView) {
        onPageReady((WebView) preparedWebView);
        return Unit.INSTANCE;
    }
}
