/*
 * Builds a video ad tag URL for an article with a nuid fixed at construction.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import uicomponents.model.article.Article

class VideoAdLoader(
    private val model: ArticleViewModel,
    private val nuid: String
) {
    /**
     * Returns null when the view model has no video ad manager.
     */
    suspend fun load(article: Article, adArgs: String) =
        model.videoAdManager?.buildAdTagUrl(
            article,
            nuid,
            adArgs
        )
}
