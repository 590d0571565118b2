/*
 * Shows a Facebook embed in a WebView, sized in dp from the screen and theme dimensions.
 * onBindItem stores the element, and onBindContent then renders that stored element's HTML at the
 * computed width and height. When the WebView is ready, a tap on the item opens the element's URL
 * through the delegate, but only if an element was already bound.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.util.TypedValue
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import uicomponents.model.article.FacebookElement
import uicomponents.model.article.WebViewElement
import unnamed.R
import unnamed.WebViewViewHolder
import unnamed.ViewExtensionsKt.loadBase64Html

class FacebookViewHolder(
    private val fullWidth: Boolean,
    parent: ViewGroup,
    private val delegate: EmbedViewHolderDelegate,
    private val embedExpandDelegate: EmbedViewHolderDelegate,
    lifecycleOwner: LifecycleOwner,
    scrollCallback: WebViewScrollStateCallback
) : WebViewViewHolder(
    onWebViewResize = delegate::onEmbedHeightChanged,
    isExpandable = embedExpandDelegate::isExpandableEmbed,
    onExpand = embedExpandDelegate::onWebLinkClicked,
    parent = parent,
    scrollCallback = scrollCallback,
    lifecycleOwner = lifecycleOwner,
    iconDrawableId = R.drawable.ic_facebook_gray,
    loadingStringId = R.string.downloading_facebook,
    errorStringId = R.string.error_download_facebook,
    layoutId = R.layout.article_element_social_embed_content
) {
    private val displayMetrics = itemView.resources.displayMetrics
    private val density: Float = displayMetrics.density
    /**
     * Screen width converted from pixels to dp.
     */
    private val screenWidthDp: Float = displayMetrics.widthPixels / density
    /**
     * The theme height in pixels divided by density, truncated: 300px at density 2 gives 150.
     */
    private val webViewHeight: Int = (getThemeColor(R.attr.facebook_webview_height) / density).toInt()
    private var element: FacebookElement? = null

    override fun onWebViewReady() {
        super.onWebViewReady()

        // If no element was bound yet, no click listener is set.
        element?.let { element ->
            itemView.setOnClickListener {
                delegate.onAppLinkClicked(itemView.resources.getString(R.string.social_embed_facebook), element.url)
            }
        }
    }

    /**
     * In full-width mode the theme's embed width is used. Otherwise it is the screen width minus
     * two margins: a 360dp screen with a 16dp margin gives 328.
     */
    private fun getEmbedWidth(): Int =
        if (fullWidth) {
            (getThemeColor(R.attr.article_element_social_embed_width) / density).toInt()
        } else {
            (screenWidthDp -
                    (getThemeColor(R.attr.smaller_margin) / density * 2)).toInt()
        }

    /**
     * The theme's dimension for the attribute, in pixels.
     */
    private fun getThemeColor(attr: Int): Float =
        TypedValue().also { itemView.context.theme.resolveAttribute(attr, it, true) }.getDimension(displayMetrics)

    override fun onBindContent(element: WebViewElement) {
        // A non-Facebook element throws ClassCastException here.
        renderHtml(element as FacebookElement)
    }

    override fun onBindItem(element: WebViewElement) {
        setElement(element as FacebookElement)
    }

    private fun renderHtml(element: FacebookElement) {
        // Ignores its parameter and renders the stored element, so onBindItem must have run first.
        loadBase64Html(webView, this.element?.formattedHtml(getEmbedWidth(), webViewHeight))
    }

    private fun setElement(element: FacebookElement) {
        this.element = element
    }
}
