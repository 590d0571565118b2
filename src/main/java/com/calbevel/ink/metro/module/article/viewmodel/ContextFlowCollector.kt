/*
 * Holds a context and a view model but uses neither.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import android.content.Context
import unnamed.AnalyticsInfo

class ContextFlowCollector(
    private val context: Context,
    private val model: ArticleViewModel
) {
    /**
     * Return type Nothing: every call throws NullPointerException, whatever the input.
     */
    suspend operator fun invoke(value: AnalyticsInfo): Nothing =
        throw NullPointerException()
}
