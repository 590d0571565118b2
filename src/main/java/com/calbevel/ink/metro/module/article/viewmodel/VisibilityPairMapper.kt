package com.calbevel.ink.metro.module.article.viewmodel

import unnamed.EntryStatusPair

class VisibilityPairMapper {
    /**
     * Both inputs are negated; AnalyticsFlowCollector negates them back before use.
     */
    suspend operator fun invoke(loggedIn: Boolean, visible: Boolean): EntryStatusPair {
        return EntryStatusPair(!loggedIn, !visible)
    }
}
