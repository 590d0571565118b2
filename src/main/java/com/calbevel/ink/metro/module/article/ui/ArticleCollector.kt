package com.calbevel.ink.metro.module.article.ui

internal class ArticleCollector(
    private val fragment: ArticleFragment,
) {
    /**
     * Forwards the article flow into the gifting view model; suspends until the flow ends.
     */
    suspend fun run() {
        ArticleFragment.getArticleViewModelOf(fragment)
            .article()
            .collect(ArticleSink(fragment))
    }
}
