/*
 * Records an article view for the wrapped fragment when run.
 */
package com.calbevel.ink.metro.module.article.ui

class ArticleRefresh(
    private val fragment: ArticleFragment
) {
    suspend fun run() {
        ArticleFragment.recordArticleViewOf(fragment)
    }
}
