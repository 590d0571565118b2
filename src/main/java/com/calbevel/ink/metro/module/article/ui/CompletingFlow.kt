package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes on only the true emissions of the wrapped flow.
 */
class CompletingFlow(
    private val flow: Flow<Boolean>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect wraps the caller's collector anew, so false values never reach it.
        flow.collect(BooleanFilterCollector(collector))
    }
}
