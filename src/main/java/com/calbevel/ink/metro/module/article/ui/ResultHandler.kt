/*
 * Enabled link actions open their URL through openCustomTabOf; disabled ones hand the URL to the
 * view model's handleUrl.
 */
package com.calbevel.ink.metro.module.article.ui

import unnamed.LinkAction

internal class ResultHandler(private val fragment: ArticleFragment) {
    suspend fun handleResult(item: LinkAction) {
        if (item.isEnabled) {
            fragment.openCustomTabOf(item.url)
        } else {
            fragment.articleViewModel.handleUrl(item.url)
        }
    }
}
