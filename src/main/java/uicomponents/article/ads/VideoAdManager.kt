package uicomponents.article.ads

import uicomponents.model.article.Article

/**
 * Builds the ad tag of the preroll played before an article's video.
 */
interface VideoAdManager {
    fun buildAdTagUrl(article: Article, nuid: String, apId: String?): String?
}
