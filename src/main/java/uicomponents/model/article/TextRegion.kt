package uicomponents.model.article

import org.jsoup.nodes.h

data class TextRegion(val elements: List<TextElement>) : ArticleElement {
    override val viewType: Int
        get() = 5

    /**
     * Roots go to U in list order; an empty list makes no calls.
     */
    fun reparentElements(parentTag: String = "p") =
        h(parentTag).apply {
            for (textElement in elements) {
                U(textElement.root)
            }
        }
}
