/*
 * Passes a meter-rules value on to the downstream collector only when isUnmetered() returns false,
 * and drops unmetered values without emitting anything.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.MeterRules

class UnmeteredFlowCollector(
    private val downstream: FlowCollector<MeterRules>
) : FlowCollector<MeterRules> {
    override suspend fun emit(value: MeterRules) {
        if (!value.isUnmetered()) {
            downstream.emit(value)
        }
    }
}
