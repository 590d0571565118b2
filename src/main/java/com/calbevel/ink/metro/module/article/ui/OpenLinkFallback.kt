/*
 * Opens the given URL with the fragment's openCustomTab, just as OpenLink does.
 */
package com.calbevel.ink.metro.module.article.ui

internal class OpenLinkFallback(private val fragment: ArticleFragment) {

    suspend operator fun invoke(url: String) = fragment.openCustomTab(url)
}
