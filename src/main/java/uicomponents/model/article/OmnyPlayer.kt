/*
 * Article element holding a player URL, reporting fixed view type 32.
 */
package uicomponents.model.article

data class OmnyPlayer(val url: String) : ArticleElement {
    override val viewType: Int
        get() = 32
}
