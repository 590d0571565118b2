/*
 * Wraps one Jsoup element as an article block with view type 4, optionally flagged as a subheader.
 */
package uicomponents.model.article

import org.jsoup.nodes.Element

data class TextElement(
    val root: Element,
    val isSubHeader: Boolean = false
) : ArticleElement {
    override val viewType: Int
        get() = 4
}
