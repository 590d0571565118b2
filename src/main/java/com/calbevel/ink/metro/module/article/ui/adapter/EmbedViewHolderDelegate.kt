package com.calbevel.ink.metro.module.article.ui.adapter

import uicomponents.model.Feed
import unnamed.EmbedInfo

/**
 * Receives what the article's embeds report: link and media taps, app links, embed data, height
 * changes and feed taps, and answers whether an embed can expand.
 */
interface EmbedViewHolderDelegate {
    fun isExpandableEmbed(url: String): Boolean

    fun onWebLinkClicked(url: String)

    fun openLink(url: String)

    fun onMediaClicked(url: String)

    fun onEmbedDataReceived(data: String)

    fun onAppLinkClicked(appName: String, appUrl: String, data: String? = null)

    fun onEmbedHeightChanged(info: EmbedInfo)

    fun onFeedClicked(feed: Feed)
}
