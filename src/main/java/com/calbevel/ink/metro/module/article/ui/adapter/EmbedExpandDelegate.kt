package com.calbevel.ink.metro.module.article.ui.adapter

/**
 * Lets a caller ask whether an embed URL can expand, and handle the expand click.
 */
interface EmbedExpandDelegate {
    fun handleExpandClick(url: String)

    fun isExpandable(url: String): Boolean
}
