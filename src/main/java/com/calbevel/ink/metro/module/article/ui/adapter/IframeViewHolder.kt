/*
 * Loads iframe embeds into a WebView, with special paths for Omny audio and TikTok. onBindItem
 * stores the URL and sets whether the embed collapses and how its height is derived. onBindContent
 * picks how to load it: Omny as inline HTML, TikTok through its embed code when online, and
 * anything else as a URL with a mobile-app flag appended. The stored URL is passed into the
 * WebView client when it is created. Iframes are removed when the lifecycle owner is destroyed.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.net.Uri
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import java.util.regex.Pattern
import uicomponents.core.network.NetworkMonitor
import uicomponents.model.article.Iframe
import uicomponents.model.article.WebViewElement
import uicomponents.model.extensions.appendIsMobileAppFlag
import unnamed.EmbedHeightSpecification
import unnamed.IframeWebViewClient
import unnamed.R
import unnamed.StorifymeUrlPatterns
import unnamed.TikTokManager
import unnamed.WebViewViewHolder

internal class IframeViewHolder(
    parent: ViewGroup,
    private val delegate: EmbedViewHolderDelegate,
    private val socialDelegate: EmbedViewHolderDelegate,
    private val embedExpandDelegate: EmbedViewHolderDelegate,
    private val tikTokManager: TikTokManager,
    private val networkMonitor: NetworkMonitor,
    lifecycleOwner: LifecycleOwner,
    scrollCallback: WebViewScrollStateCallback
) : WebViewViewHolder(
    onWebViewResize = delegate::onEmbedHeightChanged,
    isExpandable = embedExpandDelegate::isExpandableEmbed,
    onExpand = embedExpandDelegate::onWebLinkClicked,
    parent = parent,
    scrollCallback = scrollCallback,
    lifecycleOwner = lifecycleOwner,
    iconDrawableId = R.drawable.ic_finger,
    loadingStringId = R.string.downloading_interactive,
    errorStringId = R.string.error_download_interactive,
    layoutId = R.layout.article_element_embed_content
) {
    /**
     * Set in bindIframe and read when the web view client is created, so binding must come before
     * client creation.
     */
    private var url: String? = null

    /**
     * A URL with no authority counts as non-Omny.
     */
    private fun isOmnyUrl(url: String): Boolean = Uri.parse(url).authority?.contains("omny") == true

    private fun buildOmnyHtml(view: WebView, iframe: Iframe): StringBuilder {
        val split = iframe.url.split(Pattern.compile("/embed?"))
        // The URL prefix is inserted into the resource string at fixed character offset 29.
        return StringBuilder(view.resources.getString(R.string.omny_iframe_tag))
            .insert(29, split[0])
    }

    override fun onBindContent(element: WebViewElement) {
        renderIframe(element as Iframe)
    }

    override fun onBindItem(element: WebViewElement) {
        bindIframe(element as Iframe)
    }

    override fun onWebViewReady() {
        super.onWebViewReady()
        // Kept only when the TikTok manager recognizes the current URL.
        val url = currentUrl?.let {
            if (tikTokManager.isTikTokUrl(it)) {
                it
            } else null
        }

        if (url != null) {
            // TikTok items share on tap; every other embed lets touches fall through to the
            // WebView.
            itemView.setOnClickListener { shareTikTok(url) }
        } else {
            webView.setOnTouchListener { _, _ -> false }
        }
    }

    init {
        // Registered once per holder; on ON_DESTROY the WebView's iframes are removed.
        lifecycleOwner.lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_DESTROY -> {
                        removeIframes(webView)
                    }
                    else -> {}
                }
            }
        )
    }

    private fun loadSafeUrl(view: WebView, url: String?) {
        // Null or blank URLs load nothing, and so does a null result from appendIsMobileAppFlag.
        url?.takeIf { it.isNotBlank() }?.let { safeUrl ->
            safeUrl.appendIsMobileAppFlag()?.let { view.loadUrl(it) }
        }
    }

    private fun shareTikTok(url: String) {
        socialDelegate.onAppLinkClicked(
            itemView.resources.getString(R.string.social_embed_tiktok),
            url
        )
    }

    private fun renderIframe(iframe: Iframe) {
        val webView = webView

        when {
            // Checks run in order, so an Omny URL never reaches the TikTok branch. Omny content is
            // shown right after loadData is called.
            isOmnyUrl(iframe.url) -> {
                webView.loadData(
                    buildOmnyHtml(webView, iframe).toString(),
                    "text/html",
                    "utf-8"
                )

                embedContentView.showContent()
            }
            tikTokManager.isTikTokUrl(iframe.url) -> {
                val embedCode = tikTokManager.getEmbedHtml(iframe.url)

                // The embed code is loaded as a URL. Without a connection, or when no embed code
                // is found, the error view is shown.
                if (embedCode != null && networkMonitor.isConnected) {
                    loadSafeUrl(webView, embedCode)
                } else {
                    embedContentView.showError()
                }
            }
            else -> loadSafeUrl(webView, iframe.url)
        }
    }

    private fun bindIframe(iframe: Iframe) {
        // Calls the base binding explicitly, because this override replaces it.
        super.onBindItem(iframe)
        url = iframe.url
        updateLayout(iframe)
    }

    private fun updateLayout(iframe: Iframe) {
        // Plain substring checks, so the text matching anywhere in the URL counts.
        val isDataWrapperUrl = iframe.url.contains("datawrapper")
        val isTikTokUrl = iframe.url.contains("www.tiktok.com")
        val isCalbedexMe = StorifymeUrlPatterns.pattern.matches(iframe.url)

        // Only Datawrapper or TikTok embeds that are not expandable become collapsible.
        val isShowMoreShowAll = (isDataWrapperUrl || isTikTokUrl) && !isExpandable(iframe.url)

        collapsible = isShowMoreShowAll
        // CalbedexMe embeds take a height of 16:9 (about 1.78) times their width.
        layoutState = EmbedHeightSpecification(
            isRatioBased = isCalbedexMe,
            heightRatio = 16f / 9f
        )
    }

    /**
     * Wraps the base client together with the url as it stands at this moment.
     */
    override fun createWebViewClient(): WebViewClient =
        IframeWebViewClient(super.createWebViewClient(), url, delegate)
}
