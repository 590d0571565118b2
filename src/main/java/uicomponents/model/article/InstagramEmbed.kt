/*
 * Gson model for Instagram embed HTML. It wraps that HTML in a full page that also loads
 * Instagram's embed script.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class InstagramEmbed(
    @SerializedName("html") val html: String
) {
    constructor() : this("")

    /**
     * The stored HTML goes into the body unescaped. The script tag is async and deferred, and the
     * negative margin trims the page edges.
     */
    fun formattedHtml(): String {
        return """
            <html>
                <head>
                    <meta name="viewport" content="width=device-width, initial-scale=1.0">
                    <script async defer src="https://platform.instagram.com/en_US/embeds.js"></script>
                </head>
                <body style="margin: -4px !important;">$html</body>
            </html>
        """.trimIndent()
    }
}
