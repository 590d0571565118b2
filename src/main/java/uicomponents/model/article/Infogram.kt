/*
 * Web view element holding an Infogram URL together with its HTML markup.
 */
package uicomponents.model.article

data class Infogram(val url: String, val html: String) : WebViewElement() {
    override fun getCurrentUrl(): String = url
    override val viewType: Int get() = 11
}
