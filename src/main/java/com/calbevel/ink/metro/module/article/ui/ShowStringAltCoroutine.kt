/*
 * Opens the given uri in a custom tab through the fragment's openCustomTab.
 */
package com.calbevel.ink.metro.module.article.ui

internal class ShowStringAltCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(uri: String) {
    with(fragment) { openCustomTab(uri) }
  }
}
