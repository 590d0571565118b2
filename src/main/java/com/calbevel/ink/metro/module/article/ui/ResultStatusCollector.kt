package com.calbevel.ink.metro.module.article.ui

import com.calbevel.ink.metro.module.article.model.ResultStatus
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that forwards to the fragment's result status handler.
 */
class ResultStatusCollector(
    private val fragment: ArticleFragment
) : FlowCollector<ResultStatus> {
    /**
     * Each status goes straight to the fragment, with repeats neither filtered nor merged.
     */
    override suspend fun emit(value: ResultStatus) {
        ArticleFragment.applyResultStatus(fragment, value)
    }
}
