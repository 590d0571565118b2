/*
 * Describes an embedded tweet as a web-view article block with view type 10 that loads its stored
 * url.
 */
package uicomponents.model.article

data class TweetElement(
    val url: String
) : WebViewElement() {
    override fun getCurrentUrl(): String {
        return url
    }

    override val viewType: Int
        get() = 10
}
