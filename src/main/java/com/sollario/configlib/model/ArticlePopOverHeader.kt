/*
 * Header of the article pop-over, holding only its list of template actions.
 */
package com.sollario.configlib.model

data class ArticlePopOverHeader(
    val actions: List<TemplateAction>? = null
)
