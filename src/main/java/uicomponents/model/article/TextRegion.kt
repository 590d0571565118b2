/*
 * Groups several text elements into one article block with view type 5.
 */
package uicomponents.model.article

import org.jsoup.nodes.Element

data class TextRegion(val elements: List<TextElement>) : ArticleElement {
    override val viewType: Int
        get() = 5

    /**
     * Puts every element's root inside one new parentTag element; appendChild moves each root out
     * of its old parent.
     */
    fun reparentElements(parentTag: String = "p") =
        Element(parentTag).apply {
            for (textElement in elements) {
                appendChild(textElement.root)
            }
        }
}
