/*
 * Passes configs on to the wrapped collector and drops those equal to the default share data.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CustomTabLinkOpener
import unnamed.CustomTabsConfig

class ArticleFilterCollector(
    private val collector: FlowCollector<CustomTabsConfig>
) : FlowCollector<CustomTabsConfig> {
    override suspend fun emit(value: CustomTabsConfig) {
        // The default is fetched again for each value. The comparison uses equals, so an equal
        // config built elsewhere is also dropped.
        if (value != CustomTabLinkOpener.getDefaultShareData()) {
            collector.emit(value)
        }
    }
}
