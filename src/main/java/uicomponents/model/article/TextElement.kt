package uicomponents.model.article

import org.jsoup.nodes.h

data class TextElement(
    val root: h,
    val isSubHeader: Boolean = false
) : ArticleElement {
    /**
     * Fixed view type 4; other shown elements use 5, 10 and 15.
     */
    override val viewType: Int
        get() = 4
}
