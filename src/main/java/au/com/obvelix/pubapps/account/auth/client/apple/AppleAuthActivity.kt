/*
 * Runs a WebView sign-in configured by intent extras and returns the outcome as an activity
 * result. onStart creates the WebView once, builds a callback that routes AuthWebViewClient events
 * to overridable hooks, and loads the sign-in URL. A cancel gives RESULT_CANCELED, received
 * cookies give RESULT_OK with cookie and domain extras, and an error gives result code 20000 with
 * an error extra. Each outcome ends in cleanup, which tears down the WebView and finishes the
 * activity.
 */
package au.com.obvelix.pubapps.account.auth.client.apple

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import au.com.obvelix.pubapps.account.auth.client.AuthClient
import au.com.obvelix.pubapps.core.network.NetworkUtilsKt
import au.com.obvelix.pubapps.core.utils.app.AppActivity
import unnamed.setupEdgeToEdge

abstract class AppleAuthActivity : AppActivity() {
    companion object {
        /**
         * Builds client configuration from intent to launch activity.
         */
        private fun buildParams(activity: AppleAuthActivity): AuthClient.Params.Config {
            val url = activity.intent?.getStringExtra("extra.auth.url").orEmpty()
            val token = activity.intent?.getStringExtra("extra.token.url").orEmpty()
            val home = activity.intent?.getStringExtra("extra.homepage")
                ?: url.substringBefore("/auth")
            return AuthClient.Params.Config(signInUrl = url, tokenUrl = token, redirectUrl = home)
        }
    }

    /**
     * Lazy, so the intent is read on first use in onStart rather than at construction.
     */
    private val params: AuthClient.Params.Config by lazy { buildParams(this) }

    /**
     * Assigned only when onStart creates a new WebView, which happens before setUpWebView reads
     * it.
     */
    lateinit var callback: AuthWebViewClient.Callback
    private var loading = false
    private var webView: WebView? = null

    private fun createCallback(): AuthWebViewClient.Callback {
        return object : AuthWebViewClient.Callback {
            override fun onLoginStarted() = onLoadingStarted()
            override fun onLoginFinished() = onLoadingFinished()
            override fun onCancelled() = onCancel()
            override fun onError(errMsg: String) {
                onAuthComplete(errMsg = errMsg)
            }

            override fun onCookiesReceived(
                cookies: String,
                domain: String
            ) {
                onAuthComplete(cookies, domain)
            }
        }
    }

    open fun onLoadingStarted() {
        loading = true
    }

    open fun onLoadingFinished() {
        loading = false
    }

    open fun onPageTitleChanged(webView: WebView, title: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.setupEdgeToEdge(window)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onStart() {
        super.onStart()
        val fresh = webView == null
        // If createWebView returns null, the callback is never assigned and no page is loaded.
        val web = webView ?: createWebView()?.let {
            callback = createCallback()
            onPageTitleChanged(it, intent?.getStringExtra("extra.title").orEmpty())
            webView = it
            it
        }
        // Runs only for a newly created view, so the sign-in page keeps its progress when the
        // activity comes back to the foreground. If createWebView returns null, nothing is loaded.
        if (fresh && web != null) setUpWebView(web, params)
    }

    /**
     * Returns true for every item, so menu items other than home are consumed without any action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                onBackPressedDispatcher.onBackPressed()
            }
        }
        return true
    }

    open fun onCancel() {
        setResult(RESULT_CANCELED)
        cleanup()
    }

    open fun onSuccess() {
    }

    /**
     * When called from onAuthComplete, this replaces the result set there with one that carries
     * empty cookies and domain.
     */
    open fun onAuthError(errMsg: String) {
        setResult(
            20000, buildResultIntent(
                "",
                "",
                errMsg
            )
        )
        cleanup()
    }

    private fun buildResultIntent(cookies: String, domain: String, errMsg: String?): Intent {
        val result = Intent()
        result.putExtra("extra.result.cookies", cookies)
        result.putExtra("extra.result.domain", domain)
        result.putExtra("extra.result.error", errMsg ?: "")
        return result
    }

    private fun onAuthComplete(
        cookies: String = "",
        domain: String = "",
        errMsg: String? = null
    ) {
        // Only a non-blank message counts as an error: null or "   " gives RESULT_OK, while
        // "timeout" gives 20000.
        val resultCode = if (errMsg.isNullOrBlank().not()) 20000 else RESULT_OK
        val result = buildResultIntent(cookies, domain, errMsg)
        setResult(resultCode, result)
        if (resultCode == RESULT_OK) onSuccess() else onAuthError(errMsg ?: "")
        cleanup()
    }

    /**
     * Resetting to a plain WebViewClient before destroy keeps late page events from reaching the
     * callback; removing the view from its parent detaches it from the layout.
     */
    private fun cleanup(shouldFinish: Boolean = true) {
        webView?.apply {
            stopLoading()
            webViewClient = WebViewClient() // clear client
            (parent as? ViewGroup)?.removeView(this)
            destroy()
        }
        webView = null
        if (shouldFinish) finish()
    }

    /**
     * Subclasses can override this, and returning null skips loading entirely.
     */
    open fun createWebView(): WebView? = WebView(this)

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView(
        web: WebView,
        params: AuthClient.Params.Config
    ) {
        web.apply {
            settings.javaScriptEnabled = true
            settings.userAgentString = NetworkUtilsKt.buildUserAgentDefaults(this@AppleAuthActivity, null, null, 3, null)
            // Third-party cookies are allowed for this view, so cookies set during the cross-site
            // sign-in are kept.
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
            webViewClient = AuthWebViewClient(params, callback = callback)
            loadUrl(params.signInUrl)
        }
    }

    override fun onDestroy() {
        // Passes false because the activity is already being destroyed.
        cleanup(false)
        super.onDestroy()
    }
}
