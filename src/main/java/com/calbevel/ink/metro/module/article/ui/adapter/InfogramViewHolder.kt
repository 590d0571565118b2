/*
 * Shows an infogram embed inside a web-view row of the article list. Binding the item stores its
 * url and html and turns on dynamic height, while binding content loads that same html into the
 * web view as base64. Once the web view is ready, a tap on the row hands the stored html to the
 * delegate. The web view client is wrapped with the stored url. Height changes go to one delegate,
 * while expandability checks and link clicks go to the other.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.ViewGroup
import android.webkit.WebViewClient

import androidx.lifecycle.LifecycleOwner

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback

import uicomponents.model.article.Infogram
import uicomponents.model.article.WebViewElement

import unnamed.AppResources
import unnamed.LayoutIds2
import unnamed.StringResources
import unnamed.WebViewClientWrapper
import unnamed.WebViewViewHolder
import unnamed.ViewExtensionsKt

class InfogramViewHolder(parent: ViewGroup,
                         lifecycleOwner: LifecycleOwner,
                         private val delegate: EmbedViewHolderDelegate,
                         private val embedExpandDelegate: EmbedViewHolderDelegate,
                         scrollCallback: WebViewScrollStateCallback)
    : WebViewViewHolder ({ delegate.onEmbedHeightChanged(it) },
                         { embedExpandDelegate.isExpandableEmbed(it) },
                         { embedExpandDelegate.onWebLinkClicked(it) },
                         scrollCallback,
                         false,
                         parent,
                         lifecycleOwner,
                         AppResources.ic_graph,
                         StringResources.downloading_infogram,
                         StringResources.error_download_infogram,
                         LayoutIds2.article_element_embed_content) {

    // Both fields are copied from the most recently bound item, and html stays null until
    // updateFromInfogram runs.
    var url: String? = null
    var html: String? = null

    override fun onBindContent(item: WebViewElement) {
        showHtml(item as Infogram)
    }

    override fun onBindItem(item: WebViewElement) {
        updateFromInfogram(item as Infogram)
    }

    override fun onWebViewReady() {
        // No click handler is attached when html is null or blank, so tapping an empty infogram
        // row does nothing.
        html?.apply {
            if (!isBlank()) {
                itemView.setOnClickListener { delegate.onEmbedDataReceived(html!!) }
            }
        }
    }

    fun showHtml(item: Infogram) {
        ViewExtensionsKt.loadBase64Html(webView, item.html)
    }

    fun updateFromInfogram(item: Infogram) {
        url = item.url
        html = item.html
        // The web view takes the height the page reports for the new item.
        useDynamicHeight = true
    }

    // The wrapper receives url as it is when the client is created, so a later bind does not
    // change the client's url.
    override fun createWebViewClient(): WebViewClient = WebViewClientWrapper(super.createWebViewClient(), url)
}
