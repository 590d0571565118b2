/*
 * Bundles an article's ArticleElement list with its CustomTabsConfig share settings and its
 * Placeholder resources.
 */
package com.calbevel.ink.metro.module.article.model

import uicomponents.model.article.ArticleElement
import uicomponents.model.article.Placeholder
import unnamed.CustomTabsConfig

data class ArticleContent(
    val elements : List<ArticleElement>,
    val shareInfo: CustomTabsConfig,
    val resources: List<Placeholder>
)
