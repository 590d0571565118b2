/*
 * Models one story's content as a data class with a shared image base URL chosen from a configured
 * host.
 */
package unnamed

import android.net.Uri
import java.util.Locale

data class Story2(
    val storyId: String,
    val type: String? = null,
    val subType: String? = null,
    val dates: LocalDates? = null,
    val headline: String = "",
    val body: String = "",
    val kicker: Kicker? = null,
    val tags: List<Tag> = listOf(),
    val url: String? = null,
    val path: String? = null,
    val images: Images? = null,
    val authors: List<Author> = listOf(),
    val elements: List<Element> = listOf(),
    val categories: List<String> = listOf()
){
    override fun toString(): String =
        "Story(id=$storyId, type=$type, subType=$subType, dates=$dates, headline=$headline, body=$body, kicker=$kicker, " +
            "tags=$tags, url=$url, path=$path, images=$images, authors=$authors, elements=$elements, " +
            "categories=$categories)"

    companion object {
        /**
         * Volatile so a new value set on one thread is seen by readers on others.
         */
        @Volatile
        var imageBaseUrl: String = "https://static.media.example/images/"
            private set

        // Switches the image host to its staging or test variant when the given URL's host is one.
        fun configureImageBaseUrl(url: String) {
            // A blank URL keeps the current base, while an unparsable one resets it to the
            // default.
            if (url.isBlank()) return

            // A parse failure or missing host gives an empty host, which matches neither case
            // below.
            val parsedHost = runCatching { Uri.parse(url).host.orEmpty() }
                .getOrElse { "" }
            val host = parsedHost.lowercase(Locale.ROOT)

            // Stage is checked first, so a host like api-stage-test.example.com gets the
            // static-stage base.
            imageBaseUrl = when {
                host.contains("-stage") -> "https://static.media.example/images/".replace("static", "static-stage")
                host.contains("-test") -> "https://static.media.example/images/".replace("static", "static-test")
                else -> "https://static.media.example/images/"
            }
        }
    }
}
