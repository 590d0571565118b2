/*
 * Flow of booleans that lets only true values through.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TruthyFlow(
    private val flow: Flow<Boolean>
) : Flow<Boolean> {
    /**
     * Each collect wraps the downstream collector in a new filter.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(TruthyFlowCollector(collector))
    }
}
