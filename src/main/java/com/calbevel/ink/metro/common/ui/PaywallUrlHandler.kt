/*
 * Opens links either in an in-app web view or a custom tab, depending on a JSON feature flag that
 * is parsed lazily and then cached. openUrl first adds default and host-webview query parameters,
 * using the whitelist and premium status, and then applies appendHostWebview.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context
import android.os.Bundle
import com.calbevel.ink.metro.common.model.PaywallUrlOverride
import uicomponents.common.dependencies.CustomTabsManager
import uicomponents.common.interactor.BaseEntitlementInteractor
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.model.utils.gson
import unnamed.CustomTabsConfig
import unnamed.Logger
import unnamed.UrlParamUtils

class PaywallUrlHandler(
    private val configRepository: BaseConfigRepository,
    private val entitlementInteractor: BaseEntitlementInteractor,
    private val customTabManager: CustomTabManager,
    private val featureFlagManager: FeatureFlagManager,
) : CustomTabsManager {

    /**
     * Holds the parsed flag for this handler's lifetime, so the feature flag is read and parsed
     * only on the first openUrl call.
     */
    private var paywallUrlOverride: PaywallUrlOverride? = null

    private fun loadPaywallUrlOverride(): PaywallUrlOverride {
        if (paywallUrlOverride == null) {
            val overrideJson = featureFlagManager.getFeatureValue("android_paywall_url_override")
            paywallUrlOverride = try {
                // Gson returns null for a null or empty input, so both that case and a parse error
                // fall back to a default PaywallUrlOverride.
                gson.fromJson<PaywallUrlOverride>(overrideJson, PaywallUrlOverride::class.java)
                    ?: PaywallUrlOverride()
            } catch (e: Exception) {
                Logger.error(e, "Failed to parse PaywallUrlOverride")
                PaywallUrlOverride()
            }
        }

        // Non-null here, since both branches above assign a value.
        return paywallUrlOverride!!
    }

    override fun openUrl(context: Context, urlStr: String, tabInfo: CustomTabsConfig?, isExternallySigned: Boolean, extras: Bundle?, isLiveArticle: Boolean) {
        val paywallUrlOverride = loadPaywallUrlOverride()
        val url = UrlParamUtils.appendHostWebviewParams(UrlParamUtils.withDefaultParams(urlStr), configRepository.whitelistUrls, entitlementInteractor.isPremium)
            .appendHostWebview()

        // The decorated url is used only on the web-view path; the custom tab gets the caller's
        // unmodified urlStr.
        if (paywallUrlOverride.isEnabled) {
            WebViewActivity.start(context, url, tabInfo?.title)
        } else {
            customTabManager.openCustomTab(context, urlStr, tabInfo, isExternallySigned, extras)
        }
    }

    // Adds the hostWebview flag to publisher URLs, keeping any fragment at the end.
    fun String.appendHostWebview(): String {
        return when {
            // Only URLs starting with the exact base string get the flag; any other URL is
            // returned unchanged.
            this.startsWith(HOST_WEBVIEW_BASE_URL) -> {
                val queryParam = "hostWebview"

                val url = if (this.contains("#")) {
                    val urlPartBeforeHash = this.substring(0, this.indexOf("#"))
                    val urlPartAfterHash = this.substring(this.indexOf("#"))
                    val queryParamStarter = if (urlPartBeforeHash.contains("?")) "&" else "?"
                    "$urlPartBeforeHash$queryParamStarter$queryParam$urlPartAfterHash"
                } else {
                    val queryParamStarter = if (this.contains("?")) "&" else "?"
                    "$this$queryParamStarter$queryParam"
                }

                url
            }

            else -> this
        }
    }

    companion object {
        private const val HOST_WEBVIEW_BASE_URL = "https://www.news.example/"
    }
}
