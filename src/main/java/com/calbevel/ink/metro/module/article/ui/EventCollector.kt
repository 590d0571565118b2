package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CustomTabsConfig

/**
 * FlowCollector that forwards to the fragment's action handler.
 */
class EventCollector(
    private val fragment: ArticleFragment
) : FlowCollector<CustomTabsConfig> {
    /**
     * Each emitted CustomTabsConfig is bound as share info on the fragment.
     */
    override suspend fun emit(value: CustomTabsConfig) {
        ArticleFragment.bindShareInfo(fragment, value)
    }
}
