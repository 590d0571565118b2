/*
 * Passes the given uri to the fragment's openCustomTab.
 */
package com.calbevel.ink.metro.module.article.ui

internal class ShowStringCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(uri: String) {
    with(fragment) {
      openCustomTab(uri)
    }
  }
}
