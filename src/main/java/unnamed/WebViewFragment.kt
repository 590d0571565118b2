/*
 * Hosts a configurable WebView that loads a URL or raw HTML taken from fragment arguments. For
 * each navigation it decides whether to load the page inline, open a native article, redirect to a
 * paywall, or show a subscription dialog. onViewCreated binds the views, applies settings, copies
 * the app's cookies and registers the JS bridge and navigation callbacks; this has to finish
 * before onActivityCreated sizes the layout and starts the load. The progress bar, WebView and
 * error layout are toggled as one group by the callbacks, by onResume and by the bridge. Blocking
 * rules come from a JSON feature flag that is parsed once per fragment instance and then cached.
 */
package unnamed

import android.content.Intent
import android.net.Uri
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

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import au.com.obvelix.pubapps.core.network.cookies.Cookies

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

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.common.utils.PerformanceTraceHelper
import uicomponents.core.network.Environment
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.utils.getGson

@AndroidEntryPoint
class WebViewFragment : BaseFragment(R.layout.fragment_webview) {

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

    private lateinit var progressBar: ProgressBar
    private lateinit var webView: CustomWebView
    private lateinit var errorLayout: View
    /**
     * Like the other argument-backed getters here, this reads the fragment arguments on every
     * access rather than once.
     */
    private val isJsDisabledAfterLoad: Boolean
        get() = getArgument("disableJsAfterLoad", false)
    private var lastIntentUrl: String? = null
    private val isLoadLinkInternal: Boolean
        get() = getArgument("loadLinkInternal", false)
    private val packageOverride: String
        get() = getArgument("package", "")
    /**
     * Holds the parsed blocking config after the first lookup. Null means the flag has not been
     * read yet.
     */
    private var paywallUrlOverride: PaywallUrlOverride? = null

    /**
     * Parses the flag on the first call only. A missing flag and a parse failure both give a
     * default PaywallUrlOverride, and that default is cached as well. Later changes to the flag
     * are therefore not seen by this fragment instance.
     */
    private fun loadPaywallUrlOverride(): PaywallUrlOverride {
        return paywallUrlOverride ?: run {
            val raw = featureFlagManager.getRawFlag("android_paywall_url_override")
            try {
                (raw?.let { getGson().fromJson(it, PaywallUrlOverride::class.java) } ?: PaywallUrlOverride())
            } catch (e: Exception) {
                Logger.error(e, "Failed to parse PaywallUrlOverride")
                PaywallUrlOverride()
            }.also {
                paywallUrlOverride = it
            }
        }
    }

    /**
     * Rules are sorted by ascending order and the first match wins; sortedBy is stable, so rules
     * with equal order keep their list order. Example: a PREFIX rule with order 2 and a REGEX rule
     * with order 1 both match a URL, so the order-1 rule decides the action. When no rule matches,
     * or the config is disabled, the result is None.
     */
    fun resolveUrlBlock(url: String): UrlBlockResult {
        val config = loadPaywallUrlOverride()
        if (!config.isEnabled) return UrlBlockResult.None
        val match = config.blockingRules
            .sortedBy { it.order }
            .firstOrNull { rule ->
                matchesRule(url, rule.pattern, rule.matchType, rule.order)
            } ?: return UrlBlockResult.None
        return when (match.action) {
            BlockingAction.PAYWALL -> UrlBlockResult.Paywall
            BlockingAction.MESSAGE -> UrlBlockResult.Message(match.message, match.link)
        }
    }

    /**
     * PREFIX is a plain startsWith check. REGEX uses containsMatchIn, so the pattern may match
     * anywhere in the URL. The pattern is compiled again on each call. An invalid pattern is
     * logged and counts as no match, so later rules are still tried.
     */
    private fun matchesRule(
        url: String,
        pattern: String,
        matchType: MatchType,
        order: Int
    ): Boolean = when (matchType) {
        MatchType.PREFIX -> url.startsWith(pattern)
        MatchType.REGEX -> runCatching {
            Regex(pattern).containsMatchIn(url)
        }.onFailure { e ->
            Logger.warn(e, "Invalid blocking regex at order=%d pattern=%s", order, pattern)
        }.getOrDefault(false)
    }
    private val traceName: String
        get() = getArgument("traceName", "")

    private val urlOverride: String
        get() = getArgument("urlOverride", "")

    /**
     * Shared with the host activity, so tab selections made here reach other fragments of that
     * activity.
     */
    private val viewModel: WebViewModel by activityViewModels()

    /**
     * Injected through setNavigationCallbacks. It routes every page navigation to
     * JsBridge.handleButtonClick and returns false so the page does not navigate itself. It then
     * reports loadingComplete. The object name has to match the name passed to
     * addJavascriptInterface.
     */
    private val readyScript = """
            window.OVP.ready(() => {
                window.OVP.navigation.beforeNavigate((name, link, params) => {
                    window.JavascriptInterfaceHandler.handleButtonClick(link);
                    return false;
                });
                window.JavascriptInterfaceHandler.loadingComplete();
            });"""

    inner class JsBridge {
        private val scheduleLink = "schedule"
        private val medalLink = "medal"
        private val stanDomain = "stan.com.au"
        private val resultsLink = "results"

        /**
         * Checks run in order and the first match wins. A valid link that contains the stan domain
         * is handled as an external URL. A results link is loaded in place only when it is
         * relative (starts with "/"). Otherwise the tab index is picked by keyword: "/x/schedule"
         * selects 2, "medal-table" selects 1, and anything else selects 0. Nothing happens once
         * the fragment is detached.
         */
        @JavascriptInterface
        fun handleButtonClick(link: String) {
            if (context != null) {
                if (link.contains(stanDomain) && link.isValidUrl()) {
                    handleUrl(webView, link)
                } else if (link.contains(resultsLink) && link.startsWith("/")) {
                    val resultsUrl = link.resolveUrl(configRepository.getBaseUrl())
                    // JavaScript interface calls arrive on a background thread
                    webView.post { webView.loadUrl(resultsUrl) }
                } else if (link.contains(scheduleLink)) {
                    viewModel.selectTab(2)
                } else if (link.contains(medalLink)) {
                    viewModel.selectTab(1)
                } else {
                    viewModel.selectTab(0)
                }
            }
        }

        /**
         * Runs on the main scope because the view changes here cannot be made from the bridge's
         * calling thread.
         */
        @JavascriptInterface
        fun loadingComplete() {
            lifecycleScope.launch(Dispatchers.Main) {
                progressBar.visibility = View.GONE
                webView.visibility = View.VISIBLE
                errorLayout.visibility = View.GONE
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateLayoutSize()
        loadContent()
    }

    /**
     * When the error layout is showing on return, the WebView reloads and the spinner comes back,
     * so the user does not stay on a stale error screen.
     */
    override fun onResume() {
        super.onResume()
        if (errorLayout.visibility == View.VISIBLE) {
            webView.reload()
            progressBar.visibility = View.VISIBLE
            webView.visibility = View.GONE
            errorLayout.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
    }

    /**
     * Everything here depends on the binding being a WebViewBinding. If it is not, the lateinit
     * views stay unassigned and any later access to them throws.
     */
    private fun setupWebView() {
        (binding as? WebViewBinding)?.run {
            closeButton.setOnClickListener { onCloseClick() }
            webView = dialogWebView
            progressBar = pbLoadingContent
            errorLayout = errorLayoutBinding.root

            val cacheEnabled = getArgument("cacheEnabled", false)
            // WebStorage.deleteAllData is process-wide, so turning cache off also wipes web
            // storage used by other WebViews in the app.
            if (!cacheEnabled) {
                webView.clearCache(true)
                webView.clearHistory()
                WebStorage.getInstance().deleteAllData()
            }
            val toolbarEnabled = getArgument("toolbarEnabled", true)
            if (!toolbarEnabled) {
                webViewToolbarLayout.hide()
                toolbarCard.radius = 0F
            }
            // Both flags default to true. DOM storage is therefore on unless both are turned off.
            val enableDomStorage = getArgument("enableDomStorage", true)
            val enableReactWebViews = getArgument("enableReactWebViews", true)
            webView.setupWebViewSettings {
                javaScriptEnabled = true
                cacheMode = if (cacheEnabled) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
                builtInZoomControls = true
                displayZoomControls = false
                loadWithOverviewMode = true
                useWideViewPort = true
                userAgentString = "$userAgentString MetroApp/4.6.4"
                domStorageEnabled = enableDomStorage || enableReactWebViews
                if (enableReactWebViews) {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    databaseEnabled = true
                    allowContentAccess = true
                }
            }

            // The back key is consumed only when the WebView has history to go back to. Otherwise
            // returning false lets the activity handle back as usual.
            if (getArgument("enableBackNavigation", false)) {
                webView.setOnKeyListener { _, keyCode, event ->
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack()
                            return@setOnKeyListener true
                        }
                    }
                    false
                }
            }

            // Runs before loadContent, which is called later from onActivityCreated, so the first
            // request already carries the app's cookies.
            syncCookies()
            webView.addJavascriptInterface(JsBridge(), "JavascriptInterfaceHandler")

            webView.setNavigationCallbacks(
                onPageStarted = { showLoadingState(this@run) },
                onPageLoaded = { url -> onPageLoaded(this@run, url) },
                shouldOverrideUrl = { url -> shouldOverrideWebUrl(this, url) },
                onResourceIntercept = { request ->
                    blockNielsenRequest(this, request)
                },
                onRetryRequest = { onRetryClick() },
                readyScript = readyScript,
            )
        }
    }

    /**
     * Both conditions must hold: the URL sits under the web endpoint and an article id can be
     * extracted from it.
     */
    private fun isArticleUrl(url: String): Boolean =
        url.startsWith(environment.getWebEndpoint()) &&
            ArticleUrlParser.extractArticleId(url).isNotEmpty()

    /**
     * A non-blank url takes priority over inline HTML data. When both are blank, nothing is loaded
     * and the spinner state is left unchanged.
     */
    private fun loadContent() {
        val url = arguments?.getString("url")
        val data = arguments?.getString("data")

        if (!url.isNullOrBlank()) {
            val resolvedUrl = url.resolveUrl(configRepository.getBaseUrl())
            (binding as? WebViewBinding)?.dialogWebView?.loadUrl(resolvedUrl)
        } else if (!data.isNullOrBlank()) {
            (binding as? WebViewBinding)?.dialogWebView?.loadHtml(data)
        }
    }

    private fun shouldOverrideUrl(view: WebView, url: String): Boolean {
        return try {
            if (url.startsWith("intent://")) {
                openIntentUrl(view, url)
            } else {
                when (val result = resolveUrlBlock(url)) {
                    is UrlBlockResult.Paywall -> {
                        // The hosting activity is finished so the user cannot return to the
                        // blocked page.
                        PremiumPaywallActivity.start(view.context)
                        activity?.finish()
                        true
                    }
                    is UrlBlockResult.Message -> {
                        showSubscriptionDialog(result.message, result.link)
                        true
                    }
                    is UrlBlockResult.None -> {
                        // A valid URL opens outside this WebView unless loadLinkInternal asks for
                        // in-place loading.
                        if (url.isValidUrl() && !isLoadLinkInternal) {
                            handleUrl(view, url)
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        } catch (e: MalformedURLException) {
            false
        } catch (e: URISyntaxException) {
            false
        }
    }

    /**
     * When the network is connected this does nothing, so a retry tap while online leaves the
     * current state as it is.
     */
    private fun showErrorIfOffline() {
        if (!networkMonitor.isConnected()) {
            lifecycleScope.launch(Dispatchers.Main) {
                webView.visibility = View.GONE
                progressBar.visibility = View.GONE
                errorLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When urlOverride is set, every non-article link opens that override URL in packageOverride
     * instead of the tapped URL. Relative links are resolved against the configured base URL
     * before they are opened.
     */
    private fun handleUrl(view: WebView, url: String) {
        if (isArticleUrl(url)) {
            val articleId = ArticleUrlParser.extractArticleId(url)
            activity?.takeIf { articleId.isNotEmpty() }?.let {
                StandardArticleActivity.start(it, articleId, null)
            }
        } else if (urlOverride.isNotBlank()) {
            view.context.openUrlInPackage(urlOverride, packageOverride, true)
        } else {
            val resolvedUrl = url.resolveUrl(configRepository.getBaseUrl())
            view.context.openUrl(resolvedUrl)
        }
    }

    private fun onCloseClick() {
        finishAfterTransition()
    }

    private fun finishAfterTransition() {
        activity?.finishAfterTransition()
    }

    /**
     * Every existing WebView cookie is removed first, so the store ends up holding only the app's
     * cookies. Each cookie is written as a bare name=value pair for its domain, with no other
     * attributes.
     */
    private fun syncCookies() {
        val manager = CookieManager.getInstance().apply {
            setAcceptCookie(true)
            removeAllCookies(null)
            flush()
        }
        cookies.getCookies().forEach {
            manager.setCookie(it.domain, "${it.name}=${it.value}")
        }
    }

    private fun showLoadingState(binding: WebViewBinding) {
        progressBar.visibility = View.VISIBLE
        webView.visibility = View.GONE
        binding.errorLayoutBinding.root.visibility = View.GONE
    }

    /**
     * A run of page loads such as intent A, intent A, page B, intent A launches intent A twice:
     * any non-intent page resets the guard. Disabling JavaScript here also applies to every later
     * page in this WebView.
     */
    private fun onPageLoaded(binding: WebViewBinding, url: String) {
        if (url.startsWith("intent://") && lastIntentUrl != url) {
            lastIntentUrl = url
            openIntentUrl(binding.dialogWebView, url)
        } else if (!url.startsWith("intent://")) {
            lastIntentUrl = null
        }
        if (isJsDisabledAfterLoad) {
            binding.dialogWebView.settings.javaScriptEnabled = false
        }
        progressBar.visibility = View.GONE
        webView.visibility = View.VISIBLE
        binding.errorLayoutBinding.root.visibility = View.GONE
        webView.setHasOlympicsIframeEnable(url.contains("olympics"))
        // Stops the trace started for this screen, but only when a trace name was passed in.
        if (traceName.isNotBlank()) performanceTraceHelper.stopTrace(traceName)
    }

    /**
     * The request is only logged here. The check is skipped when the fragment's own URL is the
     * Nielsen privacy-policy page.
     */
    private fun blockNielsenRequest(view: WebView, request: WebResourceRequest) {
        val url = arguments?.getString("url") ?: ""
        val disablePrivateUrl = url.contains("priv-policy.imrworldwide.com")
        val isRequestBlocked = request.url?.host?.contains("imrworldwide.com") ?: false

        if (!disablePrivateUrl && isRequestBlocked) {
            Logger.debug("Disable Nielsen tracking request: $request")
        }
    }

    /**
     * Clearing component and selector and adding the BROWSABLE category limits the intent to
     * activities that accept browsable links. If starting it throws, browser_fallback_url is
     * opened instead when present. Either success finishes the hosting activity.
     */
    private fun openIntentUrl(view: WebView, url: String): Boolean {
        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
        }
        return runCatching {
            startActivity(intent)
            activity?.finish()
            true
        }.getOrElse { e ->
            val fallback = intent.getStringExtra("browser_fallback_url")
            if (fallback.isNullOrBlank()) {
                Logger.warn(e, "Failed to handle intent URL: %s", url)
                false
            } else {
                view.context.openUrl(fallback)
                activity?.finish()
                true
            }
        }
    }

    /**
     * Nothing is shown when the host is not an AppCompatActivity. With a store link the dialog
     * offers open-store and dismiss; without one it offers only dismiss. Every button finishes the
     * activity.
     */
    private fun showSubscriptionDialog(message: String, link: String) {
        val activity = activity as? AppCompatActivity ?: return
        val title = getString(R.string.subscription_dialog_title)
        val dismissText = getString(R.string.subscription_dialog_dismiss)

        val alertDialog = if (link.isNotBlank()) {
            val openStoreText = getString(R.string.subscription_dialog_open_store)
            activity.createAlertDialog(
                title = title,
                message = message,
                okText = openStoreText,
                okListener = {
                    openStoreAndFinish(activity, link)
                },
                noText = dismissText,
                noListener = {
                    activity.finish()
                },
            )
        } else {
            activity.createAlertDialog(
                title = title,
                message = message,
                okText = dismissText,
                okListener = {
                    activity.finish()
                },
            )
        }
        alertDialog.show()
    }

    private fun openStoreAndFinish(activity: AppCompatActivity, link: String) {
        openStoreOrApp(activity, link)
        activity.finish()
    }

    /**
     * The package comes from the link's "id" query parameter; for example id=x.y gives x.y. If
     * that app is installed and starts, the method returns without opening the store. Any other
     * case ends with the store link opened as a URL.
     */
    private fun openStoreOrApp(act: AppCompatActivity, storeLink: String) {
        val packageName = runCatching {
            Uri.parse(storeLink).getQueryParameter("id")
        }.getOrNull()

        if (!packageName.isNullOrBlank()) {
            val launchIntent = act.packageManager.getLaunchIntentForPackage(packageName)
            if (launchIntent != null) {
                runCatching { act.startActivity(launchIntent) }.fold(
                    onSuccess = { return },
                    onFailure = { e ->
                        Logger.warn(e, "Failed to launch $packageName, falling back to store")
                    }
                )
            }
        }

        act.openUrl(storeLink)
    }

    /**
     * Popups use a fixed minimum width, while full-screen layouts use the screen width minus the
     * side margins. For example, a width of 1080 with 16 and 16 margins gives 1048. The height is
     * always the screen height minus the top and bottom margins.
     */
    private fun updateLayoutSize() {
        val topMargin = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_top)
        val bottomMargin = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_bottom)
        val startMargin = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_start)
        val endMargin = resources.getDimensionPixelSize(R.dimen.article_iframe_margin_end)
        view?.findViewById<ConstraintLayout>(
            R.id.webViewParentLayout
        )?.let {
            if (layoutHelper().isPopup) {
                it.minWidth = it.resources.getDimensionPixelSize(R.dimen.popup_dialog_min_width)
                it.minHeight = it.resources.displayMetrics.heightPixels - topMargin - bottomMargin
            } else {
                it.minWidth = it.resources.displayMetrics.widthPixels - startMargin - endMargin
                it.minHeight = it.resources.displayMetrics.heightPixels - topMargin - bottomMargin
            }
        }
    }

    /**
     * A null URL is never overridden, so the WebView handles it itself.
     */
    private fun shouldOverrideWebUrl(view: WebView, url: String?): Boolean {
        return url != null && shouldOverrideUrl(view, url)
    }

    /**
     * Shows the offline error state when the network is down. Reloading is left to onResume.
     */
    private fun onRetryClick() {
        showErrorIfOffline()
    }
}
