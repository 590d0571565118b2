/*
 * Binds a feed item's header text and loads its URL into a web view, reloading only when the URL
 * changes. bind stores the listener and the URL in fields that the web view client reads when a
 * link is followed. clear resets those fields so the next bind loads again.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import uicomponents.model.feeditem.DomainFeedItem;

class FeedItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up on first use, not at construction.
     */
    private val headerView: TextView by lazy { view.findViewById<TextView>(R.id.header) }
    private val webView: WebView by lazy { view.findViewById<WebView>(R.id.wv_iframe) }
    private val progressBar: ProgressBar by lazy { view.findViewById<ProgressBar>(R.id.pb_loading_content) }

    private var currentUrl: String? = null
    private var urlClickListener: ((String) -> Unit)? = null

    fun bind(itemData: DomainFeedItem, onUrlClicked: ((String) -> Unit)?) {
        // The listener and header update on every bind, even when the URL is unchanged and the
        // load is skipped.
        urlClickListener = onUrlClicked
        headerView.text = itemData.header
        if (currentUrl == itemData.url) {
            return
        }
        currentUrl = itemData.url
        webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            setBackgroundColor(Color.TRANSPARENT)
            webChromeClient = WebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    progressBar.visibility = View.GONE
                }

                // Links other than the loaded page go to the click listener instead of the web view.
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    val url = request?.url?.toString() ?: return false
                    // currentUrl is read at click time, so it reflects the latest bind.
                    return if (url == currentUrl) {
                        false
                    } else {
                        urlClickListener?.invoke(url)
                        true
                    }
                }
            }
            // The bar is shown before each load and hidden by onPageFinished.
            progressBar.visibility = View.VISIBLE
            loadUrl(itemData.url)
        }
    }

    fun clear() {
        webView.let {
            it.stopLoading()
            // Blanking the page and clearing currentUrl makes a later bind with the same URL load
            // it again.
            it.loadUrl("about:blank")
        }
        currentUrl = null
        urlClickListener = null
    }
}
