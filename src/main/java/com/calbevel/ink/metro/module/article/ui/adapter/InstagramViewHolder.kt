/*
 * Shows an Instagram post inside a web-view row and fetches its embed code when the item does not
 * carry one yet. Binding content either formats the item's cached embed data straight away, or
 * starts a fetch on the io scheduler. The fetch result comes back on the main thread, is saved
 * onto the item and is loaded into the web view as base64. The formatted html is kept in
 * embedHtml. Once the web view is ready and has a non-blank current url, a tap on the row passes
 * the url and that html to the delegate. Detaching disposes any pending fetch.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import uicomponents.article.instagram.InstagramManager
import uicomponents.model.article.Instagram
import uicomponents.model.article.WebViewElement

import unnamed.AppResources
import unnamed.LayoutIds2
import unnamed.StringResources
import unnamed.WebViewViewHolder
import unnamed.ViewExtensionsKt

class InstagramViewHolder(parent: ViewGroup,
                            lifecycleOwner: LifecycleOwner,
                            private val delegate: EmbedViewHolderDelegate,
                            private val embedExpandDelegate: EmbedViewHolderDelegate,
                            private val instagramManager: InstagramManager,
                            scrollCallback: WebViewScrollStateCallback) :
        WebViewViewHolder({ delegate.onEmbedHeightChanged(it) },
                { embedExpandDelegate.isExpandableEmbed(it) },
                { embedExpandDelegate.onWebLinkClicked(it) },
                scrollCallback, true, parent, lifecycleOwner,
                AppResources.ic_instagram_gray, StringResources.downloading_instagram,
                StringResources.error_download_instagram,
                LayoutIds2.article_element_social_embed_content) {

    private var embedHtml: String? = null

    // Holds the fetch started by the latest bind so that onDetached can cancel it.
    private var embedDisposable: Disposable? = null

    override fun onBindContent(item: WebViewElement) {
        bindEmbedData(item as Instagram)
    }

    override fun onWebViewReady() {
        super.onWebViewReady()

        val url = currentUrl
        url?.apply {
            if (isNotBlank()) {
                // The listener reads embedHtml at tap time, so it passes the html of the latest
                // finished load, or null if no load has finished.
                itemView.setOnClickListener {
                    delegate.onAppLinkClicked(
                            itemView.resources.getString(StringResources.social_embed_instagram),
                            this, embedHtml)
                }
            }
        }
    }

    private fun loadEmbedData(item: Instagram): Disposable {
        return instagramManager.getEmbedCode(item.url).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ embed ->
                    item.embedData = embed!!
                    embedHtml = embed.formattedHtml()
                    ViewExtensionsKt.loadBase64Html(webView, embedHtml)
                }, {
                    // If the fetch fails, the content view shows its error state instead of the
                    // embed.
                    embedContentView.showError()
                })
    }

    override fun onDetached() {
        super.onDetached()

        embedDisposable?.dispose()
    }

    fun bindEmbedData(item: Instagram) {
        if (item.isEmbedDataBlank()) {
            embedDisposable = loadEmbedData(item)
        } else {
            embedHtml = item.embedData.formattedHtml()
            ViewExtensionsKt.loadBase64Html(webView, embedHtml)
        }
    }
}
