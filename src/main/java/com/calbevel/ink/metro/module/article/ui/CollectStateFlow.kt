package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects the non-null entry status pair and delegates to state collector.
 */
class CollectStateFlow(
    private val fragment: ArticleFragment
) {
    /**
     * Nulls are filtered first, so StateCollector never builds Success from a null pair.
     */
    suspend fun run() {
        ArticleFragment.getArticleViewModelOf(fragment)
            .entryStatusPairs()
            .filterNotNull()
            .collect(StateCollector(fragment))
    }
}
