/*
 * Opens the given URL through the article fragment's openCustomTab.
 */
package com.calbevel.ink.metro.module.article.ui

internal class OpenLink(private val fragment: ArticleFragment) {

    suspend operator fun invoke(url: String) = fragment.openCustomTab(url)
}
