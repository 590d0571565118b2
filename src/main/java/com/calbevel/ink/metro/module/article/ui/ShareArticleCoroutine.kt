/*
 * Launches StandardArticleActivity with the given url and the fragment's articleId, and does
 * nothing without an attached activity.
 */
package com.calbevel.ink.metro.module.article.ui

internal class ShareArticleCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(url: String) {
    with(fragment) {
      val activity = fragment.activity ?: return@with

      StandardArticleActivity.Launcher.launch(activity, url, articleId)
    }
  }
}
