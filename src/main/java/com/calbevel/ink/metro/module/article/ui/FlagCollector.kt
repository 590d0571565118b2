package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that sets ViewState.Loading when a true flag arrives.
 */
class FlagCollector(
    private val fragment: ArticleFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // A false flag leaves the view state as it is; it never clears Loading.
        if (value) {
            ArticleFragment.setViewStateOf(fragment, ArticleFragment.ViewState.Loading)
        }
    }
}
