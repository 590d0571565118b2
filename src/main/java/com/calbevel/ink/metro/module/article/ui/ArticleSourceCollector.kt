/*
 * Collects the article view model's articleSource flow into a RequestCollector for the same
 * fragment, suspending until that flow ends.
 */
package com.calbevel.ink.metro.module.article.ui

internal class ArticleSourceCollector(
    private val fragment: ArticleFragment,
) {
    suspend fun run() {
        ArticleFragment.getArticleViewModelOf(fragment)
            .articleSource()
            .collect(RequestCollector(fragment))
    }
}
