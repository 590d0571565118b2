/*
 * Receives pairs of booleans and forwards both values, each inverted, to the analytics tracking
 * flags; LoginStateObserver uses it as the sink of its combined login flow.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.base.Analytics
import unnamed.setTrackingFlags

class AnalyticsFlowCollector(
    private val analytics: Analytics
) : FlowCollector<Pair<Boolean, Boolean>> {
    override suspend fun emit(prefs: Pair<Boolean, Boolean>) {
        val (first, second) = prefs
        // Both values are negated here, so a pair already inverted upstream reaches the flags in
        // its original form.
        analytics.setTrackingFlags(
            !first,
            !second
        )
    }
}
