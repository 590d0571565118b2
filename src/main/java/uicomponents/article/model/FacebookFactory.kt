/*
 * Builds a Facebook video or post element from the placeholder's "url" entry, or returns null on
 * any failure.
 */
package uicomponents.article.model

import uicomponents.model.article.FacebookElement

/**
 * A factory for crafting [FacebookElement]s from model placeholders.
 */
@Suppress("TooGenericExceptionCaught")
internal class FacebookFactory : uicomponents.article.model.ElementFactory<FacebookElement> {

    override fun create(placeholder: uicomponents.model.article.Placeholder): FacebookElement? = try {
        val url = placeholder.data["url"] as String
        val path = java.net.URL(url).path

        // The leading slash makes split's first part empty, so a path like "/page/videos/1" gives
        // "videos" at index 2; shorter paths throw and yield null.
        if (path.split("/")[2] == "videos") {
            uicomponents.model.article.FacebookVideo(url)
        } else {
            uicomponents.model.article.FacebookPost(url)
        }

    } catch (cce: Exception) {
        null
    }
}
