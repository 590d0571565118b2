package uicomponents.article.interactor

import uicomponents.model.article.Article

/**
 * What the article screens ask about an article beyond its content.
 */
interface BaseArticleInteractor {
    /**
     * The web address of the article, pointing at a live post when postId is given; a shared
     * address carries the tracking code.
     */
    fun getArticleUrl(article: Article, postId: String? = null, isShare: Boolean = false): String
}
