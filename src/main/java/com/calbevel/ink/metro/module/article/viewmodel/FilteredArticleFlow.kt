/*
 * Wraps an upstream config flow so that collectors never see the default share data.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.CustomTabsConfig

class FilteredArticleFlow(
    private val flow: Flow<CustomTabsConfig>
) : Flow<CustomTabsConfig> {
    /**
     * Each collect wraps the downstream in a new ArticleFilterCollector and collects the upstream
     * once for it.
     */
    override suspend fun collect(collector: FlowCollector<CustomTabsConfig>) =
        flow.collect(ArticleFilterCollector(collector))
}
