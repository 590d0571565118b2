package uicomponents.model.article

import org.jsoup.nodes.h

data class CallOutTextElement(
    val root: h,
    val title: String,
    val isTitle: Boolean = false,
    var isLastItem: Boolean = false
) : ArticleElement {
    override val viewType: Int
        get() = 23

}
