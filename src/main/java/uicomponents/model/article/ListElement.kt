package uicomponents.model.article

import org.jsoup.nodes.h

/**
 * Data class equality uses root's own equals, so elements match only when their roots do.
 */
data class ListElement(val root: h) : ArticleElement {
    override val viewType: Int
        get() = 6
}
