/*
 * Refreshes one article whenever meter rules are emitted.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.MeterRules

class MeterRulesCollector(private val model: ArticleViewModel, private val articleId: String) :
    FlowCollector<MeterRules> {
    /**
     * The emitted rules are ignored; only their arrival matters. The refresh passes null as the
     * second argument.
     */
    override suspend fun emit(value: MeterRules) {
        model.articleRepository.refresh(articleId, null)
    }
}
