/*
 * On a finished transition, logs the state and passes the fragment's articleId to the view model's
 * setArticleRead.
 */
package com.calbevel.ink.metro.module.article.ui

import unnamed.Logger
import unnamed.TransitionState

internal class TransitionDone(private val fragment: ArticleFragment) {

    suspend fun handleTransition(state: TransitionState.Done) {
        Logger.log("Metering: TransitionState.DONE, setArticleRead, state= $state")
        fragment.articleViewModel.setArticleRead(fragment.articleId)
    }
}
