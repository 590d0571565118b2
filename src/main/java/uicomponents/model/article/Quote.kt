/*
 * An article element holding quote text and its byline, shown under view type 20.
 */
package uicomponents.model.article

data class Quote(
    val quote: String,
    val quoteByline: String,
    val type: String?
) : ArticleElement {
    override val viewType: Int get() = 20
}
