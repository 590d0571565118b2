package uicomponents.article.utils

import org.jsoup.nodes.Element
import uicomponents.model.LinkConfig
import uicomponents.model.article.Placeholder

/**
 * Rewrites the HTML of a body element once the article is parsed (placeholders into links).
 */
interface HtmlPostProcessor {
    fun processHtml(root: Element, contentPlaceholders: Map<String, Placeholder>?, linkConfig: LinkConfig): Element
}
