/*
 * Web view element for an embedded page, addressed by its URL.
 */
package uicomponents.model.article

data class Iframe(val url: String) : WebViewElement() {
    override fun getCurrentUrl(): String = url
    override val viewType: Int get() = 9
}
