package com.calbevel.ink.metro.module.article.ui

/**
 * Collects the UI flag flow and sets loading state on true.
 */
class CollectFlagFlow(
    private val fragment: ArticleFragment
) {
    /**
     * Suspends until loadingFlags completes, so it needs its own coroutine.
     */
    suspend fun run() {
        ArticleFragment.getArticleViewModelOf(fragment).loadingFlags().collect(FlagCollector(fragment))
    }
}
