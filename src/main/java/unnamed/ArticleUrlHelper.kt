package unnamed

import android.net.Uri

/**
 * Reads the article id out of a web address of the site.
 */
object ArticleUrlHelper {

    /**
     * The id the last path segment carries as "-p" and five characters, the "p" kept (the deep-link
     * rule), or "" when the address names no article.
     */
    fun getArticleIdFromUrl(url: String): String {
        val lastPathSegment = Uri.parse(url).lastPathSegment ?: return ""
        return DeepLinkResolver.articleIdPattern.find(lastPathSegment)?.groupValues?.get(1)?.let { "p$it" }.orEmpty()
    }
}
