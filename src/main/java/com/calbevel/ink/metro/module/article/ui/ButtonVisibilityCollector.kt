/*
 * Collects the gifting view model's buttonVisibility flow into a ButtonVisibilitySink for the same
 * fragment until the flow ends.
 */
package com.calbevel.ink.metro.module.article.ui

internal class ButtonVisibilityCollector(
    private val fragment: ArticleFragment,
) {
    suspend fun run() {
        ArticleFragment.getGiftingViewModelOf(fragment)
            .buttonVisibility()
            .collect(ButtonVisibilitySink(fragment))
    }
}
