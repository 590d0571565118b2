/*
 * Picks the element factory for a placeholder type from one map; a null or unlisted type finds no
 * entry and gives null.
 */
package uicomponents.article.model

import uicomponents.model.article.ArticleElement

/**
 * The element factories by placeholder type.
 */
interface ElementFactoryProvider {
    val factoryMap: Map<String, ElementFactory<out ArticleElement>>

    fun getFactory(type: String?): ElementFactory<out ArticleElement>? = factoryMap[type]
}
