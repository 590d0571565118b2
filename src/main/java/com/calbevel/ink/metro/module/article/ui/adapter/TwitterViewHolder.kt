/*
 * Shows a tweet in a web view holder. bindTweet registers the JavaScript bridge and loads
 * placeholder HTML, and setTweet stores the element. When the web view is ready, onWebViewReady
 * injects embed script built from the tweet URL, naming the same bridge and callback method. The
 * script's onTweetCreated call then switches to the main thread to size the view to its content,
 * show it and set the click handler. On error a fixed height is used, and detaching cancels a
 * pending callback job.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.graphics.Color
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import uicomponents.model.article.TweetElement
import uicomponents.model.article.WebViewElement
import unnamed.AppResources
import unnamed.DimenRes3
import unnamed.LayoutIds2
import unnamed.StringIds
import unnamed.TweetEmbedHtml
import unnamed.WebViewViewHolder
import unnamed.ViewExtensionsKt

class TwitterViewHolder(
  parent: ViewGroup,
  lifecycleOwner: LifecycleOwner,
  private val delegate: EmbedViewHolderDelegate,
  private val embedExpandDelegate: EmbedViewHolderDelegate,
  private val twitterManager: TweetEmbedHtml,
  scrollCallback: WebViewScrollStateCallback
) : WebViewViewHolder(
  delegate::onEmbedHeightChanged,
  embedExpandDelegate::isExpandableEmbed,
  embedExpandDelegate::onWebLinkClicked,
  scrollCallback,
  false,
  parent,
  lifecycleOwner,
  AppResources.ic_twitter,
  StringIds.downloading_tweet,
  StringIds.error_download_tweet,
  LayoutIds2.article_element_embed_content,
) {
  /**
   * onWebViewReady and the click listener read this, so setTweet must run before them or an
   * UninitializedPropertyAccessException is thrown.
   */
  private lateinit var item: TweetElement
  private var scopeJob: Job? = null

  override fun onBindContent(element: WebViewElement) {
    bindTweet(element as TweetElement)
  }

  override fun onBindItem(element: WebViewElement) {
    setTweet(element as TweetElement)
  }

  override fun onWebViewReady() {
    embedContentView.showLoading()

    // The interface name and method must match the bridge registered in bindTweet and
    // JsCallback.onTweetCreated. A null result shows the error state instead of loading.
    twitterManager.buildEmbedHtml(item.url, "TwitterJsCallback", "onTweetCreated")
      ?.also { html ->
        webView.evaluateJavascript(html) { super.onWebViewReady() }
      } ?: embedContentView.showError()
  }

  override fun onWebViewError() {
    super.onWebViewError()
    // Without loaded content the height comes from the fixed article embed dimension rather than
    // the page.
    val heightPx = itemView.resources.getDimensionPixelSize(DimenRes3.article_embed_height)
    val layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, heightPx)

    embedContentView.updateContentView(webView, layoutParams)
  }

  @Suppress("unused")
  inner class JsCallback {
    @JavascriptInterface
    fun onTweetCreated() {
      // JavascriptInterface methods run off the main thread, so view changes are posted to
      // Main.immediate. The job is kept so onDetached can cancel it.
      scopeJob = CoroutineScope(Dispatchers.Main.immediate).launch {
        val layoutHeight = WRAP_CONTENT
        val layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, layoutHeight)

        embedContentView.updateContentView(webView, layoutParams)
        embedContentView.showContent()
        itemView.setOnClickListener {
          delegate.onAppLinkClicked(itemView.resources.getString(StringIds.social_embed_twitter), item.url)
        }
      }
    }
  }

  fun bindTweet(item: TweetElement) {
    webView.setBackgroundColor(Color.TRANSPARENT)
    webView.addJavascriptInterface(JsCallback(), "TwitterJsCallback")
    ViewExtensionsKt.loadBase64Html(webView, twitterManager.getPlaceholderHtml())
  }

  fun setTweet(item: TweetElement) {
    super.onBindItem(item)
    this.item = item
  }

  override fun onDetached() {
    scopeJob?.cancel()
    super.onDetached()
  }
}
