/*
 * Wraps an Author as an article element whose viewType is always AUTHOR, which is 17.
 */
package uicomponents.model.article

class AuthorElement(
    val author: Author,
    val isSingleAuthor: Boolean = false,
    val isFirstAuthor: Boolean = false,
    val woodcutId: String? = null,
) : ArticleElement {
    override val viewType: Int get() = ArticleViewType.AUTHOR
}
