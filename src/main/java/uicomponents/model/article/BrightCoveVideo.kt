/*
 * Mutable video element state holding reference, id, position and a playing flag.
 */
package uicomponents.model.article

data class BrightCoveVideo(
    var ref: String = "",
    var id: String = "",
    var position: Int = 0,
    var isPlaying: Boolean = false
) : ArticleElement{
    override val viewType: Int
        get() = 8
}
