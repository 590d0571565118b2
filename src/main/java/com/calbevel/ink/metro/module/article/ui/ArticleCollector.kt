package com.calbevel.ink.metro.module.article.ui

internal class ArticleCollector(
    private val fragment: ArticleFragment,
) {
    /**
     * Forwards articleFlow into the gifting view model; suspends until the flow ends.
     */
    suspend fun run() {
        ArticleFragment.getArticleViewModelOf(fragment)
            .articleFlow()
            .collect(ArticleSink(fragment))
    }
}
