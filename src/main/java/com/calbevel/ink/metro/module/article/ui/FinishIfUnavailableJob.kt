/*
 * Checks only the first value of isAvailable for the fragment's post; when it is false, calls
 * showPaywallOf for that post and finishes the hosting activity if one is attached.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.first
import unnamed.Logger

internal class FinishIfUnavailableJob(
    private val fragment: ArticleFragment,
) {
    suspend fun run() {
        try {
            val isAvailable = ArticleFragment.getEventViewModelOf(fragment)
                .isAvailable(ArticleFragment.getPostIdOf(fragment))
                .first()

            if (!isAvailable) {
                ArticleFragment.showPaywallOf(fragment, ArticleFragment.getPostIdOf(fragment))
                fragment.activity?.finish()
            }
        } catch (e: Exception) {
            Logger.e(e)
        }
    }
}
