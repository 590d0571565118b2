package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CustomTabsConfig

/**
 * FlowCollector that forwards each value to the article ViewModel.
 */
class RequestCollector(
    private val fragment: ArticleFragment
) : FlowCollector<CustomTabsConfig> {
    /**
     * Each config is passed back to the article ViewModel, one call per emission.
     */
    override suspend fun emit(value: CustomTabsConfig) {
        ArticleFragment.getArticleViewModelOf(fragment).handleCustomTabsConfig(value)
    }
}
