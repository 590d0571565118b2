/*
 * Loads content and recommendations only while isShareEnabled is false, then sets it true so later
 * calls skip loading.
 */
package com.calbevel.ink.metro.module.article.ui

internal class ArticleFragmentSetupCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke() {
    with(fragment) {
      if (!isShareEnabled) {
        articleViewModel.loadContent()
        articleViewModel.loadRecommendations()
      }
      isShareEnabled = true
    }
  }
}
