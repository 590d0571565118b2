/*
 * Shows a web page or base64 HTML in a WebView and decides, for each link, whether to load it in
 * place, hand it to another app, or stop it with remote blocking rules. When the view is created,
 * setupViews wires the views, the settings from fragment arguments, cookies, a JavaScript bridge
 * and the client callbacks; onActivityCreated then sizes the layout and loads the initial content.
 * Page scripts call JavascriptBridge to move the activity-shared SectionsViewModel position or to
 * open links. interceptUrl routes intent links, special schemes, blocking rules and external
 * opening in a fixed order. The progress bar, WebView and error layout are switched as a three-way
 * visible state by the loading, finished, offline and resume paths.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebStorage
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import au.com.obvelix.pubapps.core.network.cookies.Cookies

import com.calbevel.ink.metro.R
import com.calbevel.ink.metro.common.model.BlockingAction
import com.calbevel.ink.metro.common.model.MatchType
import com.calbevel.ink.metro.common.model.PaywallUrlOverride
import com.calbevel.ink.metro.common.model.UrlBlockResult
import com.calbevel.ink.metro.common.ui.views.CustomWebView
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity

import dagger.hilt.android.AndroidEntryPoint

import java.net.MalformedURLException
import java.net.URISyntaxException
import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.core.network.Environment
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.utils.gson

import unnamed.ArticleUrlHelper
import unnamed.Logger
import unnamed.SectionsViewModel
import unnamed.WebContentBinding
import unnamed.applyAdobeEnvQueryParam
import unnamed.createAlertDialog
import unnamed.getArgument
import unnamed.isWebUrl
import unnamed.loadBase64EncodedHtmlData
import unnamed.makeInvisible
import unnamed.openExternalUrl

@AndroidEntryPoint
class WebViewFragment : Hilt_WebViewFragment<WebContentBinding>(R.layout.fragment_webview) {

    companion object {
        /**
         * Lower-case URI schemes that are handed to another app instead of being loaded.
         * isSpecialScheme lowercases the scheme first, so "MAILTO:" also matches.
         */
        private val ALLOWED_SCHEMES = setOf("mailto", "tel", "sms", "whatsapp")
    }

    private lateinit var progressBar: ProgressBar
    private lateinit var webView: CustomWebView
    private lateinit var errorLayout: View
    private var lastUrl: String? = null

    @Inject
    lateinit var configRepository: BaseConfigRepository

    @Inject
    lateinit var networkMonitor: NetworkMonitor

    @Inject
    lateinit var cookies: Cookies

    @Inject
    lateinit var featureFlagManager: FeatureFlagManager

    @Inject
    lateinit var environment: Environment

    @Inject
    lateinit var performanceTraceHelper: PerformanceTraceHelper

    @Inject
    lateinit var entitlement: BaseEntitlementInteractor

    /**
     * Parsed on first use by getPaywallUrlOverride and then cached for the fragment's lifetime.
     */
    private var paywallUrlOverride: PaywallUrlOverride? = null
    /**
     * Read from the arguments on every access, and empty when absent. It is passed as the package
     * only on the urlOverride path of openUrlInContext.
     */
    private val packageParam: String get() = getArgument("package", "")
    /**
     * Scoped to the host activity, so position changes made from the bridge are seen by other
     * fragments of that activity.
     */
    private val viewModel by activityViewModels<SectionsViewModel>()

    /**
     * Exposed to page scripts as window.JavascriptInterfaceHandler. The WebView calls its
     * annotated methods off the main thread, so any UI work is posted or launched onto the main
     * thread.
     */
    inner class JavascriptBridge {

        fun getMedalKeyword() = "medal"
        fun getScheduleKeyword() = "schedule"
        fun getResultsKeyword() = "results"
        fun getStanHost() = "stan.com.au"

        @Suppress("unused")
        @JavascriptInterface
        fun handleButtonClick(link: String) {
            // Does nothing once the fragment is detached, because context is then null.
            context?.run {
                // Checks run in order and the first match wins. For example, "/x/results/medal"
                // starts with '/', so it is rewritten and loaded instead of changing the position.
                // "medal-schedule" selects position 2 because schedule is tested before medal. Any
                // other link selects 0.
                when {
                    link.contains(getStanHost()) && link.isWebUrl() -> {
                        openUrlInContext(webView, link)
                    }
                    link.contains(getResultsKeyword()) && link.startsWith("/") -> {
                        val url = rewriteUrl(link)
                        // loadUrl has to run on the WebView's thread, so the call is posted to it.
                        webView.post { webView.loadUrl(url) }
                    }
                    link.contains(getScheduleKeyword()) -> viewModel.setPosition(2)
                    link.contains(getMedalKeyword()) -> viewModel.setPosition(1)
                    else -> viewModel.setPosition(0)
                }
            }
        }

        @Suppress("unused")
        @JavascriptInterface
        fun loadingComplete() {
            // Triggered by the injected script once the page's ready callback fires. It shows the
            // content and hides both the progress bar and the error layout.
            lifecycleScope.launch(Dispatchers.Main) {
                progressBar.isVisible = false
                webView.isVisible = true
                errorLayout.isVisible = false
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        // With a null binding nothing is set up, and the lateinit views stay unassigned.
        binding?.let { binding ->

            binding.imageButton.setOnClickListener { closeFragment(it) }
            webView = binding.webView
            progressBar = binding.progressBar
            errorLayout = binding.toolbarLayout.root

            val enableCache = getArgument("cacheEnabled", false)

            // Without caching, the existing cache, history and all web storage are wiped before
            // anything loads. WebStorage is a shared instance, so the wipe is not limited to this
            // WebView.
            if (!enableCache) {
                webView.clearCache(true)
                webView.clearHistory()
                WebStorage.getInstance().deleteAllData()
            }

            val toolbarEnabled = getArgument("toolbarEnabled", true)

            if (!toolbarEnabled) {
                // Hiding the toolbar also removes the card's corner radius.
                binding.webViewToolbarLayout.makeInvisible()
                binding.cardView.radius = 0f
            }

            val domStorageEnabled = getArgument("enableDomStorage", true)
            val enableReactWebViews = getArgument("enableReactWebViews", true)

            // The settings lambda is only built here; CustomWebView applies it.
            webView.setupWebViewSettings(applyWebSettings(enableCache, domStorageEnabled, enableReactWebViews))

            // Back handling is attached only on request; otherwise the Back key is left to the
            // activity.
            if (getArgument("enableBackNavigation", false)) {
                webView.setOnKeyListener { v, keyCode, event -> handleBackKey(v, keyCode, event) }
            }

            // Cookies are copied before any content loads, because loading happens later in
            // onActivityCreated.
            syncCookies()

            // This name must match the object that ovpInitScript and page code call.
            webView.addJavascriptInterface(JavascriptBridge(), "JavascriptInterfaceHandler")

            webView.setupWebChromeClient()

            // The init script registers a navigation hook that forwards every link to
            // handleButtonClick and returns false to the page. It then calls loadingComplete.
            webView.setupWebViewClient(
                onStart = { showLoadingState(binding, this) },
                onFinish = { url -> onPageFinished(binding, this, url) },
                onBlocking = { request -> logNielsenBlock(this, request) },
                onOverride = { url, hasGesture -> interceptUrl(this, url, hasGesture) },
                onRetry = { onRetryClicked() },
                ovpInitScript = """
            window.OVP.ready(() => {
                window.OVP.navigation.beforeNavigate((name, link, params) => {
                    window.JavascriptInterfaceHandler.handleButtonClick(link);
                    return false;
                });
                window.JavascriptInterfaceHandler.loadingComplete();
            });"""
            )
        }
    }

    /**
     * Returns a receiver lambda instead of applying the settings directly. DOM storage is on if
     * either flag is set. For example, enableDomStorage=false with enableReactWebViews=true still
     * gives domStorageEnabled=true. The React flag also enables mixed-content compatibility, the
     * database and content access.
     */
    private fun applyWebSettings(
        enableCache: Boolean,
        enableDomStorage: Boolean,
        enableReactWebViews: Boolean
    ): WebSettings.() -> Unit = {
        javaScriptEnabled = true
        cacheMode = if (enableCache) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        builtInZoomControls = true
        displayZoomControls = false
        loadWithOverviewMode = true
        useWideViewPort = true
        userAgentString = "$userAgentString MetroApp/4.10.0"
        domStorageEnabled = enableDomStorage || enableReactWebViews
        mediaPlaybackRequiresUserGesture = false

        if (enableReactWebViews) {
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            databaseEnabled = true
            allowContentAccess = true
        }
    }

    private fun closeFragment(@Suppress("UNUSED_PARAMETER") view: View) {
        // Finishes the whole host activity with its exit transition, not just this fragment.
        activity?.finishAfterTransition()
    }

    private fun handleBackKey(@Suppress("UNUSED_PARAMETER") v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of Back is consumed, and only while the WebView has history. Otherwise
        // it returns false so the system handles the key.
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }

        return false
    }

    /**
     * Only the progress bar is visible while a page starts loading.
     */
    private fun showLoadingState(binding: WebContentBinding, webView: WebView) {
        progressBar.isVisible = true
        this.webView.isVisible = false
        binding.toolbarLayout.root.isVisible = false
    }

    private fun onPageFinished(binding: WebContentBinding, webView: WebView, url: String) {
        when {
            // Handle an intent:// URL only once so the same page is not reopened repeatedly.
            url.startsWith("intent://") && lastUrl != url -> {
                lastUrl = url
                openIntentUrl(binding.webView, url)
            }

            // Same for special schemes such as mailto: or tel:.
            isSpecialScheme(url) && lastUrl != url -> {
                lastUrl = url
                openExternalSchemeUrl(binding.webView, url)
            }

            url.startsWith("intent://") || isSpecialScheme(url) -> Unit

            else -> lastUrl = null
        }

        // When requested, JavaScript is turned off after each finished page, so pages loaded
        // afterwards run without scripts.
        if (shouldDisableJs()) {
            binding.webView.settings.apply { javaScriptEnabled = false }
        }

        progressBar.isVisible = false
        this.webView.isVisible = true
        binding.toolbarLayout.root.isVisible = false
        // Tells CustomWebView whether the finished URL contains that keyword.
        this.webView.setHasOlympicsIframeEnable(url.contains("olympics"))

        // A trace is recorded for every finished page, but only when a traceName argument was
        // given.
        if (getTraceName().isNotBlank()) {
            performanceTraceHelper.trace(getTraceName())
        }
    }

    /**
     * Called for blocked requests and only logs them. It logs when the request host contains the
     * tracking domain, unless the fragment's own url argument is that service's privacy-policy
     * page.
     */
    private fun logNielsenBlock(@Suppress("UNUSED_PARAMETER") view: WebView, request: WebResourceRequest) {
        val url = arguments?.getString("url").orEmpty()
        val isNielsenPrivPolicy = url.contains("priv-policy.imrworldwide.com")
        val isRequestNielsen = request.url?.host?.contains("imrworldwide.com") == true

        @Suppress("UnnecessaryParentheses")
        if (!isNielsenPrivPolicy && isRequestNielsen) {
            Logger.d("Disable Nielsen tracking request: $request")
        }
    }

    private fun onRetryClicked() {
        // Retry does not reload; it only shows the error layout when offline. The reload happens
        // in onResume while that layout is visible.
        showErrorIfOffline()
    }

    override fun onResume() {
        super.onResume()
        // Returning to the fragment while the error is shown reloads the page and switches back to
        // the loading state.
        if (errorLayout.isVisible) {
            webView.reload()
            progressBar.isVisible = true
            webView.isVisible = false
            errorLayout.isVisible = false
        }
    }

    /**
     * Both conditions must hold: the URL is on the configured web endpoint and it yields a
     * non-empty article id.
     */
    private fun isArticleUrl(url: String, environment: Environment) =
        url.startsWith(environment.getWebEndpoint()) && ArticleUrlHelper.getArticleIdFromUrl(url).isNotEmpty()

    /**
     * Sets the parent layout's minimum size to the screen size minus the margins. For example, a
     * 2000 px tall screen with 100 px top and 150 px bottom margins gives minHeight 1750. Tablets
     * use a fixed dimension for the width instead of the screen width.
     */
    private fun updateLayoutSize() {
        val marginTop = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_top)
        val marginBottom = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_bottom)
        val marginStart = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_start)
        val marginEnd = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_end)

        view?.findViewById<ConstraintLayout>(R.id.webViewParentLayout)?.let { layout ->
            if (deviceInfo.isTablet()) {
                layout.minWidth = layout.resources.getDimensionPixelSize(R.dimen.popup_dialog_min_width)

                layout.minHeight = layout.resources.displayMetrics.heightPixels - marginTop - marginBottom
            } else {
                layout.minWidth = layout.resources.displayMetrics.widthPixels - marginStart - marginEnd

                layout.minHeight = layout.resources.displayMetrics.heightPixels - marginTop - marginBottom
            }
        }
    }

    private fun showErrorIfOffline() {
        // Acts only when offline; when connected, the current visibility is left unchanged.
        if (!networkMonitor.isConnected()) {
            lifecycleScope.launch(Dispatchers.Main) {
                webView.isVisible = false
                progressBar.isVisible = false
                errorLayout.isVisible = true
            }
        }
    }

    /**
     * These accessors read fragment arguments on each call, with the shown defaults.
     */
    fun shouldLoadLinkInternal() = getArgument("loadLinkInternal", false)

    fun shouldDisableJs() = getArgument("disableJsAfterLoad", false)

    fun getUrlOverride() = getArgument("urlOverride", "")

    fun getTraceName() = getArgument("traceName", "")

    /**
     * Parses the feature-flag JSON lazily. A null result or any exception falls back to a default
     * PaywallUrlOverride, so the field is non-null at the return.
     */
    fun getPaywallUrlOverride(): PaywallUrlOverride {
        if (paywallUrlOverride == null) {
            val flag = featureFlagManager.getFeatureValue("android_paywall_url_override")
            paywallUrlOverride = try {
                gson.fromJson(flag, PaywallUrlOverride::class.java) ?: PaywallUrlOverride()
            } catch (e: Exception) {
                Logger.w(e, "Failed to parse PaywallUrlOverride")
                PaywallUrlOverride()
            }
        }

        return paywallUrlOverride!!
    }

    /**
     * Adds the environment query parameter using the configured web endpoint. It is used for
     * relative bridge links, initial loads and external opens.
     */
    fun rewriteUrl(link: String) = link.applyAdobeEnvQueryParam(
        webEndPoint = environment.getWebEndpoint()
    )

    /**
     * Rules are sorted by ascending order and the first match decides. If rules with order 2 and 1
     * both match, order 1 wins. A disabled override or no match yields None.
     */
    fun findBlockingResult(url: String): UrlBlockResult {
        val override = getPaywallUrlOverride()
        if (!override.isEnabled) {
            // Override disabled, allow navigation
            return UrlBlockResult.None
        }

        // Allow navigation when no rule matches the URL.
        val rule = override.blockingRules.sortedBy { rule -> rule.order }
            .find { rule -> matchesRule(url, rule.pattern, rule.matchType, rule.order) }
            ?: return UrlBlockResult.None

        return when (rule.action) {
            BlockingAction.PAYWALL -> UrlBlockResult.Paywall
            BlockingAction.MESSAGE -> UrlBlockResult.Message(rule.message, rule.link)
        }
    }

    /**
     * Force cookies to be in sync for all WebViews.
     * Clears the WebView cookie store, flushes it and copies the app's cookies into it.
     */
    private fun syncCookies() {
        // All existing WebView cookies are removed and flushed before the app's cookies are
        // written. Each is written as name=value under its domain, so only the name and value are
        // carried over.
        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            removeAllCookies(null)
            flush()

            cookies.getAllCookies().forEach {
                setCookie(it.domain, "${it.name}=${it.value}")
            }
        }
    }

    /**
     * Any parse failure counts as not special. For example, "Tel:555" lowercases to tel and
     * matches.
     */
    fun isSpecialScheme(url: String) = runCatching { url.toUri().scheme }.getOrNull()?.lowercase(Locale.ROOT) in ALLOWED_SCHEMES

    /**
     * Tries to launch the installed app named by the link's id query parameter. The link is opened
     * externally when the id is missing or blank, there is no launch intent, or the start fails.
     */
    fun openStore(act: AppCompatActivity, storeLink: String) {
        runCatching { storeLink.toUri().getQueryParameter("id") }.getOrNull()?.let { pkg ->
            if (pkg.isNotBlank()) {
                act.packageManager.getLaunchIntentForPackage(pkg)?.let {
                    val started = runCatching { act.startActivity(it) }
                        .onFailure { e -> Logger.e(e, "Failed to launch $pkg, falling back to store") }
                    // Returns early so the store fallback is skipped after a successful launch.
                    if (started.isSuccess) return
                }
            }
        }

        act.openExternalUrl(storeLink)
    }

    /**
     * Opens an internal or external URL within the context of the application,
     * based on the provided URL and configuration settings.
     *
     *
     * If the URL matches certain patterns (e.g., an article URL or a configured URL override),
     * it will be handled accordingly, starting a specific activity or redirecting
     * to an external browser. Otherwise, the URL is rewritten as needed and opened
     * through the standard external URL handler.
     *
     * @param view The WebView instance to use for navigation, if applicable.
     * @param url The URL to be opened.
     */
    fun openUrlInContext(view: WebView, url: String) {
        // The article check comes first, so article URLs ignore urlOverride. When an override is
        // set, every other link opens the override URL instead of the one given.
        when {
            // If the URL matches an article URL pattern, open it as a standard article.
            isArticleUrl(url, environment) -> {
                val articleId = ArticleUrlHelper.getArticleIdFromUrl(url)
                activity?.takeIf { articleId.isNotEmpty() }?.let {
                    StandardArticleActivity.startActivity(
                        caller = it,
                        articleId = articleId,
                        postId = null
                    )
                }
            }

            // If there is a URL override, launch it as an external URL.
            getUrlOverride().isNotBlank() -> {
                view.context.openExternalUrl(urlToOpen = getUrlOverride(), packageName = packageParam, overrideApp = true)
            }

            // Otherwise, rewrite the URL if necessary and open it as an external URL.
            else -> {
                val newUrl = rewriteUrl(url)
                view.context.openExternalUrl(newUrl)
            }
        }
    }

    /**
     * True means the WebView should not load the link itself; false lets it proceed. Intent and
     * special-scheme links are handled even without a gesture. Other links without a gesture load
     * normally and skip the blocking rules. For example, a tapped web link with no matching rule
     * and loadLinkInternal false goes to openUrlInContext and returns true.
     */
    fun interceptUrl(view: WebView, link: String?, hasGesture: Boolean): Boolean = try {
        when {
            link == null -> false

            link.startsWith("intent://") -> {
                openIntentUrl(view, link)
            }

            isSpecialScheme(link) -> openExternalSchemeUrl(view, link)

            !hasGesture -> false

            else -> {
                when (val result = findBlockingResult(link)) {
                    is UrlBlockResult.Paywall -> {
                        // A paywall rule replaces this screen: the paywall starts and the host
                        // activity finishes.
                        PremiumPaywallActivity.launch(context = view.context)
                        activity?.finish()
                        true
                    }

                    is UrlBlockResult.Message -> {
                        showSubscriptionDialog(
                            message = result.message,
                            storeLink = result.link
                        )
                        true
                    }

                    is UrlBlockResult.None -> {
                        when {
                            // Non-web links, or links when loadLinkInternal is set, are left for
                            // the WebView to load.
                            link.isWebUrl() && !shouldLoadLinkInternal() -> {
                                openUrlInContext(view, link)

                                true
                            }

                            else -> {
                                false
                            }
                        }
                    }
                }
            }
        }
    } catch (ignored: MalformedURLException) {
        // Intent.parseUri in openIntentUrl throws URISyntaxException for malformed intent links.
        // That exception, or a MalformedURLException, makes the WebView proceed with the link.
        false
    } catch (ignored: URISyntaxException) {
        false
    }

    fun openExternalSchemeUrl(view: WebView, url: String): Boolean {
        // mailto uses ACTION_SENDTO and every other scheme uses ACTION_VIEW. It always returns
        // true; when no app can take the intent, it logs the failure and shows a toast instead.
        val action = if (url.startsWith("mailto:")) Intent.ACTION_SENDTO else Intent.ACTION_VIEW
        val intent = Intent(action, url.toUri())
        kotlin.runCatching { view.context.startActivity(intent) }
            .onFailure {
                Logger.e(it, "No app found to handle external scheme URL: %s", url)
                Toast.makeText(view.context, R.string.unable_to_open_link, Toast.LENGTH_SHORT).show()
            }
        return true
    }

    fun openIntentUrl(view: WebView, link: String): Boolean {
        // BROWSABLE is added and the component and selector are cleared, so the system resolves
        // the intent from its action and data rather than a named target.
        val intent = Intent.parseUri(link, Intent.URI_INTENT_SCHEME).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
        }
        // On success the host activity finishes. If the start fails, a non-blank
        // browser_fallback_url extra is opened externally and the activity finishes. Otherwise the
        // error is logged and false lets the WebView continue.
        return runCatching {
            startActivity(intent)
            activity?.finish()
            true
        }.getOrElse { error ->
            intent.getStringExtra("browser_fallback_url")?.let { url ->
                if (url.isNotBlank()) {
                    view.context.openExternalUrl(url)
                    activity?.finish()
                    true
                } else {
                    Logger.e(error, "Failed to handle intent URL: %s", link)
                    false
                }
            } ?: run {
                Logger.e(error, "Failed to handle intent URL: %s", link)
                false
            }
        }
    }

    /**
     * PREFIX is a plain startsWith. REGEX searches anywhere in the URL, so the pattern "/premium/"
     * matches "/a/premium/b". An invalid pattern is logged with its order and counts as no match.
     */
    fun matchesRule(url: String, pattern: String, matchType: MatchType, order: Int): Boolean = when (matchType) {
        MatchType.PREFIX -> url.startsWith(pattern)
        MatchType.REGEX -> runCatching { Regex(pattern).containsMatchIn(url) }
            .onFailure { Logger.e(it, "Invalid blocking regex at order=%d pattern=%s", order, pattern) }
            .getOrDefault(false)
    }

    fun showSubscriptionDialog(message: String, storeLink: String) {
        // Needs an AppCompatActivity host; with any other host no dialog is shown.
        val activity = activity as? AppCompatActivity ?: return
        val title = getString(R.string.subscription_dialog_title)
        val dismiss = getString(R.string.subscription_dialog_dismiss)

        // With a store link the dialog offers open-store and dismiss; without one it offers only
        // dismiss. Every button finishes the host activity.
        val builder = if (storeLink.isNotBlank()) {
            val openStoreText = getString(R.string.subscription_dialog_open_store)

            activity.createAlertDialog(
                title = title,
                message = message,
                positiveButtonText = openStoreText,
                positiveListener = {
                    openStore(activity, storeLink)
                    activity.finish()
                },
                negativeButtonText = dismiss,
                negativeListener = { activity.finish() }
            )
        } else {
            activity.createAlertDialog(
                title = title,
                message = message,
                positiveButtonText = dismiss,
                positiveListener = { activity.finish() }
            )
        }

        builder.show()
    }

    /**
     * The url argument takes priority over data. When both are blank or missing, nothing is
     * loaded.
     */
    fun loadInitialContent() {
        val link = arguments?.getString("url")
        val htmlData = arguments?.getString("data")

        when {
            !link.isNullOrBlank() -> {
                val url = rewriteUrl(link)

                binding?.webView?.loadUrl(url)
            }

            !htmlData.isNullOrBlank() -> {
                binding?.webView?.loadBase64EncodedHtmlData(htmlData)
            }
        }
    }

    /**
     * Loading waits until the activity is created, after setupViews has already configured the
     * WebView in onViewCreated.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateLayoutSize()

        loadInitialContent()
    }
}
