package com.calbevel.ink.metro.module.article.ui

/**
 * Marks the article read through the view model when the flag is true; false is ignored.
 */
internal class DismissOnFlagCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(dismiss: Boolean) {
    with(fragment) {
      if (dismiss) {
        articleViewModel.markAsRead()
      }
    }
  }
}
