package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.base.Analytics
import unnamed.EntryStatusPair
import unnamed.setTrackingFlags

class AnalyticsFlowCollector(
    private val analytics: Analytics
) : FlowCollector<EntryStatusPair> {
    override suspend fun emit(prefs: EntryStatusPair) {
        // Negating again undoes VisibilityPairMapper, so setTrackingFlags receives the original
        // loggedIn and visible values.
        val (first, second) = prefs
        analytics.setTrackingFlags(
            !first,
            !second
        )
    }
}
