/*
 * Hands a RecommendationsState to the fragment's applyContentOf, running in the fragment's scope
 * through with.
 */
package com.calbevel.ink.metro.module.article.ui

import unnamed.RecommendationsState

internal class ApplyStateCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(state: RecommendationsState) {
    with(fragment) {
      applyContentOf(state)
    }
  }
}
