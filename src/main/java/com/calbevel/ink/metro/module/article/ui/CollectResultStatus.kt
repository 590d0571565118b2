package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.filterNotNull

/**
 * Collects the non-null result status flow and delegates to result handler.
 */
class CollectResultStatus(
    private val fragment: ArticleFragment
) {
    /**
     * Suspends until resultStatuses completes; null statuses are skipped before the handler.
     */
    suspend fun run() {
        ArticleFragment.getArticleViewModelOf(fragment)
            .resultStatuses()
            .filterNotNull()
            .collect(ResultStatusCollector(fragment))
    }
}
