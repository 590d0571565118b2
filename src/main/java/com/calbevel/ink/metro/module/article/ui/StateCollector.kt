package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.EntryStatusPair

/**
 * FlowCollector that sets ViewState.Success with the received entry status.
 */
class StateCollector(
    private val fragment: ArticleFragment
) : FlowCollector<EntryStatusPair> {
    /**
     * Every emission replaces the view state with Success, overwriting Loading or any earlier
     * Success.
     */
    override suspend fun emit(value: EntryStatusPair) {
        ArticleFragment.setViewStateOf(fragment, ArticleFragment.ViewState.Success(value))
    }
}
