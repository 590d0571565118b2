/*
 * Describes a YouTube video article block with view type 15, whose mutable position starts at
 * zero.
 */
package uicomponents.model.article

data class YouTubeVideo (val url: String,
                         var position: Float = 0f) : ArticleElement {
    override val viewType: Int
        get() = 15
}
