/*
 * Article element that carries a url and reports the DOMAIN_DREAM_HOME_STRIP view type, code 102.
 */
package com.calbevel.ink.metro.module.article.model

import uicomponents.model.article.ArticleElement

data class DomainDreamHomeElement(val url: String) : ArticleElement {
    override val viewType = ArticleViewType.DOMAIN_DREAM_HOME_STRIP
}
