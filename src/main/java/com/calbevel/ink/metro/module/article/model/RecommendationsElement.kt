/*
 * Article element that wraps a RecommendationsResponse and reports the RECOMMENDATIONS view type,
 * code 101.
 */
package com.calbevel.ink.metro.module.article.model

import uicomponents.model.article.ArticleElement
import unnamed.RecommendationsResponse

data class RecommendationsElement(val content: RecommendationsResponse) : ArticleElement {
    override val viewType = ArticleViewType.RECOMMENDATIONS
}
