/*
 * Groups a title and body with nested article elements under view type 22.
 */
package uicomponents.model.article

data class CallOut(
    val title: String = "",
    val body: String = "",
    val elements: List<ArticleElement> = mutableListOf()
) : ArticleElement {
    override val viewType: Int
        get() = 22

}
