/*
 * Wraps a jsoup element and a title, flagging title role and last position; view type 23.
 */
package uicomponents.model.article

import org.jsoup.nodes.Element

data class CallOutTextElement(
    val root: Element,
    val title: String,
    val isTitle: Boolean = false,
    var isLastItem: Boolean = false
) : ArticleElement {
    override val viewType: Int
        get() = 23

}
