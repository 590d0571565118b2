/*
 * Routes an outbound link either to the in-app WebViewActivity or to a custom tab. openUrl
 * rewrites the URL for configured hosts and records the click. It then checks a paywall override
 * that is read once from a feature flag and cached. When that override is enabled and the link is
 * not a gifting link, the host-webview form of the URL opens in WebViewActivity. Otherwise the
 * rewritten URL goes to the injected CustomTabManager.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context
import android.os.Bundle

import com.calbevel.ink.metro.common.model.PaywallUrlOverride

import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.model.utils.gson

import unnamed.CustomTabsConfig
import unnamed.Logger5
import unnamed.UrlRewriter
import unnamed.appendHostWebviewParams
import unnamed.isGiftingUrl
import unnamed.isHostWhitelisted
import unnamed.replaceQueryParams
import unnamed.resolveUrl
import unnamed.trackDomainClick
import unnamed.withDefaultParams

class CustomTabRouter(
    private val configRepository: BaseConfigRepository,
    private val entitlement: BaseEntitlementInteractor,
    private val customTabManager: CustomTabManager,
    private val featureFlagManager: FeatureFlagManager,
    private val analytics: Analytics,
) : CustomTabsManager {
    /**
     * Null until getPaywallUrlOverride first runs; after that it keeps the first parsed value, so
     * this instance does not see later flag changes.
     */
    private var paywallUrlOverride: PaywallUrlOverride? = null

    override fun openUrl(
        context: Context,
        url: String,
        shareInfo: CustomTabsConfig?,
        hasShare: Boolean,
        headers: Bundle?,
        isLoadingWebview: Boolean,
    ) {
        val hosts = UrlRewriter.whitelistHostsFor(configRepository.getConfig(), context)
        // Only URLs whose host is in the configured list pass through analytics.resolveUrl; the
        // click below is tracked with the untouched url.
        val finalUrl = if (url.isHostWhitelisted(hosts)) analytics.resolveUrl(url) else url
        val urlQueryParams = finalUrl.withDefaultParams()

        // Track domain clicks
        analytics.trackDomainClick(url)

        val paywallOverride = getPaywallUrlOverride()
        val isPremium = entitlement.isPremium()
        val urlWithHostWebView =
            urlQueryParams.appendHostWebviewParams(supportedHosts = hosts, isPremium = isPremium)
                .applyHostWebViewOverride()

        if (paywallOverride.isEnabled && !urlWithHostWebView.isGiftingUrl()) {
            WebViewActivity.start(
                caller = context,
                urlString = urlWithHostWebView,
                title = shareInfo?.title,
                enableReactWebViews = true,
                cachingEnabled = true,
            )
        } else {
            // The custom tab receives urlQueryParams, without the host-webview params and override
            // that the WebView branch uses.
            customTabManager.openCustomTab(context, urlQueryParams, shareInfo, hasShare, headers)
        }
    }

    fun getPaywallUrlOverride(): PaywallUrlOverride {
        if (paywallUrlOverride == null) {
            val flag = featureFlagManager.getFeatureValue("android_paywall_url_override")
            // A null parse result and any parse exception both fall back to a default
            // PaywallUrlOverride, so the method never returns null.
            paywallUrlOverride = try {
                (gson.fromJson(flag, PaywallUrlOverride::class.java) ?: PaywallUrlOverride())
            } catch (e: Exception) {
                Logger5.error(e, "Failed to parse PaywallUrlOverride")
                PaywallUrlOverride()
            }
        }
        return paywallUrlOverride!!
    }

    fun String.applyHostWebViewOverride(): String {
        // Only URLs under PUBLISHER_DOMAIN are passed to replaceQueryParams; any other URL is
        // returned unchanged.
        if (!this.startsWith(PUBLISHER_DOMAIN)) return this
        val overrideValue = "hostWebview"
        return this.replaceQueryParams(overrideValue)
    }

    companion object {
        private const val PUBLISHER_DOMAIN = "https://www.publisher.example/"
    }
}
