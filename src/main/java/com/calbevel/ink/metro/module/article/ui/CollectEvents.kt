package com.calbevel.ink.metro.module.article.ui

/**
 * Collects events from the ViewModel event holder and delegates to action handler.
 */
class CollectEvents(
    private val fragment: ArticleFragment
) {
    /**
     * Suspends while customTabsEvents keeps emitting; run it in its own coroutine.
     */
    suspend fun run() {
        ArticleFragment.getArticleViewModelOf(fragment).customTabsEvents().collect(EventCollector(fragment))
    }
}
