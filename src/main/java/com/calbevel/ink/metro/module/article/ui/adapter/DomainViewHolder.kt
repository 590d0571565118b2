/*
 * Shows a domain listing's HTML in a WebView and reports each link the user taps to the social
 * delegate instead of navigating to it. onBindItem stores the element, and onBindContent later
 * reads that stored element to build and load the HTML, so the two must run in that order. The
 * HTML that was loaded is kept and sent with each tap.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import uicomponents.core.UiComponents
import uicomponents.model.article.DomainListingElement
import uicomponents.model.article.WebViewElement
import unnamed.R
import unnamed.WebViewViewHolder

class DomainViewHolder(
    parent: ViewGroup,
    lifecycleOwner: LifecycleOwner,
    scrollCallback: WebViewScrollStateCallback,
    private val delegate: EmbedViewHolderDelegate,
    private val socialDelegate: EmbedViewHolderDelegate,
    private val embedExpandDelegate: EmbedViewHolderDelegate
) : WebViewViewHolder(
    onWebViewResize = delegate::onEmbedHeightChanged,
    isExpandable = embedExpandDelegate::isExpandableEmbed,
    onExpand = embedExpandDelegate::onWebLinkClicked,
    scrollCallback = scrollCallback,
    parent = parent,
    lifecycleOwner = lifecycleOwner,
    loadingStringId = R.string.downloading_interactive,
    errorStringId = R.string.error_loading_content
) {
    /**
     * Holds the last HTML loaded into the WebView, or null when the element was not a domain
     * listing; the link handler sends it along.
     */
    private var html: String? = null
    private var currentElement: WebViewElement? = null

    /**
     * Only records the element; the HTML is built later in onBindContent.
     */
    override fun onBindItem(element: WebViewElement) {
        currentElement = element
    }

    override fun createWebViewClient(): WebViewClient = EmbedUrlClient()

    override fun onWebViewReady() {
        super.onWebViewReady()
        // Touches always fall through to the WebView's own handling.
        webView.setOnTouchListener { _, event -> return@setOnTouchListener ignoreTouch(event) }
    }

    override fun onBindContent(element: WebViewElement) {
        // Reads the stored currentElement, not the parameter. Any element that is not a
        // DomainListingElement leaves html null and nothing is loaded.
        html = (currentElement as? DomainListingElement)?.formattedHtml()
        html?.let {
            // Relative links in the HTML resolve against the brand base URL.
            webView.loadDataWithBaseURL(UiComponents.uicConfig.brandBaseUrl, it, "text/html", "UTF-8", null)
        }
    }

    private inner class EmbedUrlClient : ViewClient() {
        /**
         * Every navigation is intercepted; returning true stops the WebView from loading any URL.
         * A null request or URL reports nothing but is still blocked.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            request?.url?.let {
                socialDelegate.onAppLinkClicked(
                    itemView.resources.getString(R.string.domain_embed),
                    it.toString(),
                    html
                )
            }
            return true
        }
    }

    companion object {
        // The touch is not consumed here, so the WebView handles it as usual.
        private fun ignoreTouch(event: MotionEvent): Boolean {
            return false
        }
    }
}
