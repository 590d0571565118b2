/*
 * Forwards each call to the view model's handleEvent, ignoring the Unit argument.
 */
package com.calbevel.ink.metro.module.article.ui

internal class MarkArticleRead(private val fragment: ArticleFragment) {

    suspend operator fun invoke(unit: Unit) {
        fragment.articleViewModel.handleEvent()
    }
}
