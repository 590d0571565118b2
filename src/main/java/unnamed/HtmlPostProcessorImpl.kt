/*
 * Rewrites article HTML by turning its x-placeholder elements into links. processHtml works on a
 * clone of the root. Each placeholder is looked up by its id in the map and becomes an anchor that
 * takes the placeholder's "text". Related-story and article links use the web endpoint plus the
 * link config's url and the id; external links go through resolveUrl.
 */
package unnamed

import java.net.MalformedURLException
import java.net.URISyntaxException
import org.jsoup.nodes.Element
import uicomponents.article.utils.HtmlPostProcessor
import uicomponents.core.network.Environment
import uicomponents.model.LinkConfig
import uicomponents.model.article.Placeholder

class HtmlPostProcessorImpl(
    private val environment: Environment
) : HtmlPostProcessor {

    override fun processHtml(root: Element, contentPlaceholders: Map<String, Placeholder>?, linkConfig : LinkConfig): Element {
        if (contentPlaceholders == null) return root
        // The clone leaves the caller's element unchanged.
        val modifiedHtml = root.clone()
        modifiedHtml.applyPlaceholders(contentPlaceholders, linkConfig)
        return modifiedHtml
    }

    private fun Element.applyPlaceholders(
        contentPlaceholders: Map<String, Placeholder>,
        articleLinkConfig : LinkConfig
    ) {
        select("${tagName()} x-placeholder").forEach {
            val id = it.attr("id")
            val placeholder = contentPlaceholders[id]
            // A placeholder with no map entry or no type stays in place.
            val placeholderType = placeholder?.type ?: return@forEach
            val data = placeholder
            val linkText = placeholder.data["text"] as String?
            val url = when (placeholderType) {
                "relatedStory", "linkArticle" -> {
                    environment.getWebEndpoint() + articleLinkConfig.url + data.data["id"] as String
                }
                "linkExternal" -> resolveUrl(data.data["url"] as String)
                else -> ""
            }
            // Types other than the three named ones get a link with an empty href.
            it.replaceWith(createLink(url, linkText))
        }
    }

    private fun resolveUrl(url:String):String{
        return try {
            // A relative url is joined to the web endpoint. A MalformedURLException keeps the url
            // as given, and a URISyntaxException gives "".
            if (!isUrlAbsolute(url))  environment.getWebEndpoint()+url else url
        }catch (exMalformed:MalformedURLException) {
            url
        }catch (exUri:URISyntaxException) {
            ""
        }
    }


    private fun createLink(
        placeholderUrl: String,
        placeholderText: String?
    ) = Element("a").apply {
        this.attr("href", placeholderUrl)
        // Missing text gives the link an empty label.
        text(placeholderText ?: "")
    }
}
