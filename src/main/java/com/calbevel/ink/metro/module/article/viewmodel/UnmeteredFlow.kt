/*
 * Flow wrapper where each collection sends the upstream meter rules through
 * UnmeteredFlowCollector, so downstream receives only values not marked unmetered.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.MeterRules

class UnmeteredFlow(
    private val upstream: Flow<MeterRules>
) : Flow<MeterRules> {
    override suspend fun collect(collector: FlowCollector<MeterRules>) {
        upstream.collect(UnmeteredFlowCollector(collector))
    }
}
