/*
 * Renders a Facebook URL as an HTML page that embeds Facebook's post plugin in an iframe of the
 * given pixel size. Subclasses decide only whether JavaScript is enabled. The same URL serves as
 * the embed target and as the element's current URL.
 */
package uicomponents.model.article

import java.net.URLEncoder

abstract class FacebookElement(val url: String) : WebViewElement() {
    /**
     * The url is URL-encoded into the href parameter. The width and height appear both in the
     * query and on the iframe. The negative body margin trims the page edges.
     */
    fun formattedHtml(contentWidth: Int, contentHeight: Int): String {
        return """
            <html>
                <head>
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                </head>
                <body style="margin: -4px !important;">
                    <div align="center">
                        <iframe src="https://www.facebook.com/plugins/post.php?href=${URLEncoder.encode(url, "UTF-8")}&width=${contentWidth}&height=${contentHeight}&show_text=true&appId"
                            width="$contentWidth" height="$contentHeight" scrolling="no" frameborder="0" allowTransparency="true" allow="encrypted-media">
                        </iframe>
                    </div>
                </body>
            </html>
        """.trimIndent()
    }
    abstract fun shouldEnableJs(): Boolean
    override fun getCurrentUrl(): String = url
    override val viewType: Int get() = 14
}
