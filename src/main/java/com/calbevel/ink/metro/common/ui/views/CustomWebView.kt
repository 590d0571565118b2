/*
 * A WebView that connects its page and chrome callbacks to the caller's lambdas and holds state
 * those clients share with it. After each page load, PageWebViewClient calls back into it to run a
 * script, but only when the iframe flag is set. FullscreenChromeClient stores the shown fullscreen
 * view, its callback and the earlier system UI flags in the internal fields, so the hide step can
 * restore them.
 */
package com.calbevel.ink.metro.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CustomWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Off by default, so the post-load script does nothing until setHasOlympicsIframeEnable(true)
     * is called.
     */
    private var hasOlympicsIframeEnable = false

    // Fullscreen state shared with FullscreenChromeClient
    internal var customView: View? = null
    internal var customViewCallback: WebChromeClient.CustomViewCallback? = null
    internal var savedSystemUiVisibility: Int = 0

    /**
     * Passing null as the callback discards the script's result.
     */
    internal fun evaluateIfIframeEnabled(script: String) {
        if (hasOlympicsIframeEnable) {
            this.evaluateJavascript(script, null)
        }
    }

    fun setupWebViewClient(onStart: WebView.() -> Unit,
        onFinish: WebView.(String) -> Unit,
        onOverride: WebView.(String?, Boolean) -> Boolean,
        onBlocking: WebView.(WebResourceRequest) -> Unit,
        onRetry: () -> Unit, ovpInitScript: String
    ) {
        val webViewClient = PageWebViewClient(onStart, onFinish, this, ovpInitScript, onOverride, onRetry, onBlocking)
        setWebViewClient(webViewClient)
    }

    fun setHasOlympicsIframeEnable(hasIframeEnabled: Boolean) {
        hasOlympicsIframeEnable = hasIframeEnabled
    }

    fun setupWebChromeClient(onProgressChanged: (Int) -> Unit = {}) {
        // Replaces any earlier chrome client; the default listener ignores progress.
        webChromeClient = FullscreenChromeClient(onProgressChanged, this@CustomWebView)
    }

    fun setupWebViewSettings(webSettings: (WebSettings) -> Unit) {
        val settings = this.getSettings()
        webSettings(settings)
    }
}
