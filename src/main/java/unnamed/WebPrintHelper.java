/*
 * Prepares HTML in a WebView for printing and hands the prepared view to a print-job callback.
 * printWebView runs the print script on an existing view and calls createWebPrintJob 300 ms after
 * the script reports back. createPrintWebView builds a hidden WebView whose PrintWebViewClient,
 * when the page finishes, calls prepareForPrint; that runs the same script and passes the view to
 * a PageReadyCallback, which waits 500 ms, plus initPage in multi-column mode, before calling
 * createWebPrintJob. Failures are logged, shown as a toast and sent to ReaderManager.reportError.
 * The class has no fields.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import kotlin.jvm.functions.Function1;

public final class WebPrintHelper {
    /**
     * Single shared receiver for the static prepareForPrint entry; since the class has no state,
     * sharing it has no side effects.
     */
    public static final WebPrintHelper INSTANCE = new WebPrintHelper();

    /**
     * Static entry used by PrintWebViewClient; it only forwards to the instance method, so helper
     * must be non-null.
     */
    public static final void prepareForPrint(WebPrintHelper helper, WebView webView, Function1 callback) {
        helper.evaluatePrintScript(webView, callback);
    }

    /**
     * Prepares a WebView for printing by applying print styles, then passes it to the callback.
     */
    public final void evaluatePrintScript(WebView webView, Function1 callback) {
        // evaluateJavascript returns at once and runs the script asynchronously. Its result
        // arrives JSON-encoded on the UI thread, so a successful run logs "done" in quotes. The
        // callback is invoked whatever the result holds; the result is only logged.
        webView.evaluateJavascript(getPrintScript(), result -> {
            Log.d("PrintHelper", "Print preparation result: " + result);
            // Call the callback immediately - no additional delay needed
            callback.invoke(webView);
        });
    }

    /**
     * Returns one self-invoking JavaScript function as a fixed string with no parameters.
     */
    public final String getPrintScript() {
        // The script drops existing color-scheme meta tags, adds a light-only one, and sets the
        // root's text-colour variables to black and background ones to white. It then visits every
        // element: it pins the computed font family (unless inherit or system-ui) and font size as
        // important inline styles, forces black text, removes shadows and filters, sets opacity 1,
        // blackens SVG text and makes every background except body and html transparent. Finally
        // it appends a stylesheet repeating these rules plus print-only margin, height, overflow
        // and image-size rules, hides and reshows body to force a reflow, and returns done.
        return "(function() {\n    // Remove any existing dark mode meta tags or color schemes\n    var metaTags = document.querySelectorAll('meta[name=\"color-scheme\"]');\n    metaTags.forEach(function(tag) { tag.remove(); });\n    \n    // Add light mode meta tag\n    var meta = document.createElement('meta');\n    meta.name = 'color-scheme';\n    meta.content = 'light only';\n    document.head.appendChild(meta);\n    \n    // Override CSS variables that might control text color\n    var root = document.documentElement;\n    root.style.setProperty('--text-color', '#000000', 'important');\n    root.style.setProperty('--color', '#000000', 'important');\n    root.style.setProperty('--foreground', '#000000', 'important');\n    root.style.setProperty('--foreground-color', '#000000', 'important');\n    root.style.setProperty('--font-color', '#000000', 'important');\n    root.style.setProperty('--primary-color', '#000000', 'important');\n    root.style.setProperty('--text', '#000000', 'important');\n    root.style.setProperty('background-color', '#FFFFFF', 'important');\n    root.style.setProperty('--background', '#FFFFFF', 'important');\n    root.style.setProperty('--background-color', '#FFFFFF', 'important');\n    root.style.setProperty('--bg-color', '#FFFFFF', 'important');\n    root.style.setProperty('color-scheme', 'light only', 'important');\n    \n    var elements = document.querySelectorAll('*');\n    elements.forEach(function(el) {\n        var cs = window.getComputedStyle(el);\n        var ff = cs.fontFamily;\n        var fs = cs.fontSize;\n        \n        // Preserve font properties\n        if (ff && ff !== 'inherit' && !ff.startsWith('system-ui')) {\n            el.style.setProperty('font-family', ff, 'important');\n        }\n        if (fs) {\n            el.style.setProperty('font-size', fs, 'important');\n        }\n        \n        // Force black text color on all elements with all possible text color properties\n        el.style.setProperty('color', '#000000', 'important');\n        el.style.setProperty('-webkit-text-fill-color', '#000000', 'important');\n        el.style.setProperty('-webkit-text-stroke-color', '#000000', 'important');\n        el.style.setProperty('text-shadow', 'none', 'important');\n        el.style.setProperty('opacity', '1', 'important');\n        el.style.setProperty('filter', 'none', 'important');\n        el.style.setProperty('-webkit-filter', 'none', 'important');\n        \n        // Handle SVG elements differently\n        if (el.tagName === 'text' || el.tagName === 'tspan') {\n            el.setAttribute('fill', '#000000');\n            el.setAttribute('stroke', 'none');\n        }\n        \n        // Don't make backgrounds transparent for body/html\n        if (el.tagName !== 'BODY' && el.tagName !== 'HTML') {\n            el.style.setProperty('background-color', 'transparent', 'important');\n        }\n    });\n    \n    // Force white background and black text on body\n    document.body.style.setProperty('background-color', '#FFFFFF', 'important');\n    document.body.style.setProperty('color', '#000000', 'important');\n    document.documentElement.style.setProperty('background-color', '#FFFFFF', 'important');\n    document.documentElement.style.setProperty('color', '#000000', 'important');\n    document.documentElement.style.setProperty('color-scheme', 'light only', 'important');\n    \n    // Add comprehensive styles that apply both on screen and in print\n    var style = document.createElement('style');\n    style.textContent = `\n        :root {\n            color-scheme: light only !important;\n            --text-color: #000000 !important;\n            --color: #000000 !important;\n            --foreground: #000000 !important;\n            --foreground-color: #000000 !important;\n            --font-color: #000000 !important;\n            --primary-color: #000000 !important;\n            --text: #000000 !important;\n            --background: #FFFFFF !important;\n            --background-color: #FFFFFF !important;\n            --bg-color: #FFFFFF !important;\n        }\n        *,\n        *::before,\n        *::after {\n            color: #000000 !important;\n            -webkit-text-fill-color: #000000 !important;\n            -webkit-text-stroke-color: #000000 !important;\n            text-shadow: none !important;\n            opacity: 1 !important;\n            filter: none !important;\n            -webkit-filter: none !important;\n        }\n        html, body {\n            background-color: #FFFFFF !important;\n            color: #000000 !important;\n        }\n        p, span, div, a, li, td, th, label, button, input, textarea, select, h1, h2, h3, h4, h5, h6, strong, em, b, i, u {\n            color: #000000 !important;\n            -webkit-text-fill-color: #000000 !important;\n        }\n        svg text, svg tspan {\n            fill: #000000 !important;\n            stroke: none !important;\n        }\n        @media print {\n            @page { margin: 0.5in; }\n            :root {\n                color-scheme: light only !important;\n                --text-color: #000000 !important;\n                --color: #000000 !important;\n                --foreground: #000000 !important;\n                --foreground-color: #000000 !important;\n                --font-color: #000000 !important;\n                --primary-color: #000000 !important;\n                --text: #000000 !important;\n                --background: #FFFFFF !important;\n                --background-color: #FFFFFF !important;\n                --bg-color: #FFFFFF !important;\n            }\n            *,\n            *::before,\n            *::after {\n                color: #000000 !important;\n                -webkit-text-fill-color: #000000 !important;\n                -webkit-text-stroke-color: #000000 !important;\n                text-shadow: none !important;\n                opacity: 1 !important;\n                filter: none !important;\n                -webkit-filter: none !important;\n            }\n            html, body {\n                height: auto !important;\n                overflow: visible !important;\n                background-color: #FFFFFF !important;\n                color: #000000 !important;\n            }\n            div, section, article, main, aside, header, footer {\n                height: auto !important;\n                min-height: 0 !important;\n                max-height: none !important;\n                overflow: visible !important;\n            }\n            [id^=\"div\"], [id^=\"content\"] { display: block !important; visibility: visible !important; color: #000000 !important; }\n            p, span, div, a, li, td, th, label, button, input, textarea, select, h1, h2, h3, h4, h5, h6, strong, em, b, i, u {\n                color: #000000 !important;\n                -webkit-text-fill-color: #000000 !important;\n            }\n            svg text, svg tspan {\n                fill: #000000 !important;\n                stroke: none !important;\n            }\n            img {\n                max-width: 100% !important;\n                max-height: 90vh !important;\n                width: auto !important;\n                height: auto !important;\n                object-fit: contain !important;\n            }\n            h1, h2, h3, h4, h5, h6 { page-break-after: avoid !important; color: #000000 !important; }\n        }\n    `;\n    document.head.appendChild(style);\n    \n    // Force a repaint\n    document.body.style.display = 'none';\n    document.body.offsetHeight;\n    document.body.style.display = '';\n    \n    return 'done';\n})();";
    }

    /**
     * Runs the print script on the given WebView and then creates the print job after a short delay.
     */
    public final void printWebView(WebView webView, Context context, Function1 createWebPrintJob) {
        // A null view cannot be printed, so the user gets the not-available toast and no job is
        // created.
        if (webView == null) {
            Toast.makeText(context, PrintStrings.error_print_notAvailable, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only exceptions thrown while starting the evaluation reach this catch; the result
        // callback and the delayed job run later, outside it.
        try {
            webView.evaluateJavascript(getPrintScript(), result -> {
                // This path waits 300 ms, while the hidden-view path through PageReadyCallback
                // waits 500 ms.
                Log.d("PrintHelper", "Print preparation result: " + result);
                // Add a small delay to allow WebView to fully render after script execution
                webView.postDelayed(() -> createWebPrintJob.invoke(webView), 300L);
            });
        } catch (Throwable throwable) {
            // Errors are reported three ways: a log entry, a failed-to-print toast, and a
            // ContentException of type EXCEPTION tagged PrintHelper sent to
            // ReaderManager.reportError.
            Log.e("PrintHelper", "Error preparing for print", throwable);
            Toast.makeText(context, PrintStrings.error_print_failedToPrint, Toast.LENGTH_SHORT).show();
            ReaderManager.reportError(
                    new ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            "PrintHelper",
                            throwable
                    )
            );
        }
    }

    /**
     * Builds an invisible WebView for printing, loads htmlTemplate into it and returns it, or
     * returns null after reporting if any step throws. Printing then starts by itself: once the
     * page finishes, PrintWebViewClient prepares it and createWebPrintJob receives the view.
     * webView serves only as a settings source and may be null; rootLayout may also be null, in
     * which case the new view is never attached.
     */
    public final WebView createPrintWebView(
            Context context,
            String htmlTemplate,
            String baseUrl,
            ViewGroup rootLayout,
            WebView webView,
            boolean isMultiColumn,
            Function1 createWebPrintJob
    ) {
        try {
            // Each call creates a fresh view, so two calls add two views to rootLayout.
            WebView printWebView = new WebView(context);
            // The client is set before loading so that onPageFinished for this load reaches
            // PrintWebViewClient.
            printWebView.setWebViewClient(new PrintWebViewClient(isMultiColumn, createWebPrintJob));
            // The settings object belongs to printWebView, so changes made through it apply to
            // that view directly.
            WebSettings settings = printWebView.getSettings();
            // Use UTF-8 encoding
            settings.setDefaultTextEncodingName("utf-8");
            // Enable JavaScript for initPage function
            settings.setJavaScriptEnabled(true);
            // Copy viewport, zoom and storage settings from the production WebView instance
            if (webView != null) {
                // Matching these flags to the on-screen view keeps wide-viewport and overview-mode
                // layout the same; JavaScript and text encoding keep the values set above either
                // way.
                WebSettings productionSettings = webView.getSettings();
                if (productionSettings != null) {
                    settings.setUseWideViewPort(productionSettings.getUseWideViewPort());
                    settings.setSupportZoom(productionSettings.supportZoom());
                    settings.setBuiltInZoomControls(productionSettings.getBuiltInZoomControls());
                    settings.setDisplayZoomControls(productionSettings.getDisplayZoomControls());
                    settings.setLoadWithOverviewMode(productionSettings.getLoadWithOverviewMode());
                    settings.setDomStorageEnabled(productionSettings.getDomStorageEnabled());
                }
            }
            // Force light mode - disable dark mode
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33, algorithmic darkening replaces the older force-dark setting, so
                // each branch first checks that the running WebView supports its feature;
                // unsupported devices skip the call and keep the WebView default.
                if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
                    WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, false);
                }
            } else if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
                WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_OFF);
            }
            // Configure layout parameters and add to view hierarchy
            printWebView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            // INVISIBLE, not GONE, so the view still takes part in layout and gets a measured
            // size, which PageReadyCallback needs for initPage.
            printWebView.setVisibility(View.INVISIBLE);
            // Without a parent the view is not laid out, so its measured size stays 0 and
            // PageReadyCallback skips initPage even in multi-column mode.
            if (rootLayout != null) {
                rootLayout.addView(printWebView);
            }
            // Base URL ensures relative paths in HTML resolve correctly
            printWebView.loadDataWithBaseURL(
                    baseUrl == null ? "file:///android_asset/" : baseUrl,
                    htmlTemplate,
                    "text/html; charset=utf-8",
                    "utf-8",
                    null
            );
            // The view is returned before its page has finished loading; printing happens later
            // through the client.
            return printWebView;
        } catch (Throwable throwable) {
            // Failure here is reported the same way as in printWebView.
            Log.e("PrintHelper", "Error creating print WebView", throwable);
            Toast.makeText(context, PrintStrings.error_print_failedToPrint, Toast.LENGTH_SHORT).show();
            ReaderManager.reportError(
                    new ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            "PrintHelper",
                            throwable
                    )
            );
            // Callers must handle null, which means the error has already been shown and reported.
            return null;
        }
    }
}
