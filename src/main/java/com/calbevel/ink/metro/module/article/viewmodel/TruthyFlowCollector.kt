/*
 * Forwards only true values.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class TruthyFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Example: true, false, true becomes true, true.
        if (value) {
            collector.emit(value)
        }
    }
}
