/*
 * Instagram web view element whose embed data starts empty and can be replaced. isEmbedDataBlank
 * is true while its HTML is empty or whitespace.
 */
package uicomponents.model.article

data class Instagram(
    val url: String,
    var embedData: InstagramEmbed = InstagramEmbed()
) : WebViewElement() {
    override fun getCurrentUrl(): String = url
    override val viewType: Int get() = 13
    fun isEmbedDataBlank() = embedData.html.isBlank()
}
