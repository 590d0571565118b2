/*
 * Receives nullable articles from a flow and passes each non-null one to the gifting view model's
 * setArticle, so null emissions are silently dropped.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.article.Article

internal class ArticleSink(
    private val fragment: ArticleFragment,
) : FlowCollector<Article?> {
    override suspend fun emit(value: Article?) {
        updateArticle(value)
    }

    private fun updateArticle(article: Article?) {
        if (article != null) {
            ArticleFragment.getGiftingViewModelOf(fragment).setArticle(article)
        }
    }
}
