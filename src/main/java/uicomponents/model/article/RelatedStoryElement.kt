/*
 * An article element listing related story ids under an optional heading, view type 33.
 */
package uicomponents.model.article

data class RelatedStoryElement(
    val ids: List<String>,
    val heading: String?
) : ArticleElement {
    override val viewType: Int get() = 33
}
