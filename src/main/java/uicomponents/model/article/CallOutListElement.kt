/*
 * Wraps a jsoup element as a list entry with view type 24, flagging whether it is the last item.
 */
package uicomponents.model.article

import org.jsoup.nodes.Element

data class CallOutListElement(
    val root: Element,
    var isLastItem: Boolean = false
) : ArticleElement {
    override val viewType: Int
        get() = 24

    companion object {
        const val LIST_ORDER_TYPE = "listOrderType"
        const val ELEMENT_SIBLING_INDEX = "elementSiblingIndex"
    }
}
