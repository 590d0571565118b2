/*
 * Emits the default share data from CustomTabLinkOpener as the first value into the given flow
 * collector.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CustomTabLinkOpener
import unnamed.CustomTabsConfig

class EmitInitialState {
    suspend fun invoke(collector: FlowCollector<CustomTabsConfig>) {
        collector.emit(CustomTabLinkOpener.getDefaultShareData())
    }
}
