/*
 * Supplies the article adapter with view holders for tweet elements, handing every holder the same
 * lifecycle owner, embed delegate, tweet HTML source and scroll callback this delegate was built
 * with.
 */
package com.calbevel.ink.metro.module.article.ui.adapter

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback
import uicomponents.model.article.TweetElement
import unnamed.ArticleElementViewHolder
import unnamed.TweetEmbedHtml

/**
 * Delegate for TweetElement items (view type 10), each shown in a web view.
 */
internal class TwitterDelegate(
    private val delegate: EmbedViewHolderDelegate,
    private val twitterManager: TweetEmbedHtml,
    private val lifecycleOwner: LifecycleOwner,
    private val scrollCallback: WebViewScrollStateCallback
) : ArticleDelegateAdapter<TweetElement> {

    /**
     * The single embed delegate fills two of the holder's constructor parameters.
     */
    override fun createViewHolder(parent: ViewGroup): ArticleElementViewHolder =
        TwitterViewHolder(parent, lifecycleOwner, delegate, delegate, twitterManager, scrollCallback)
}
