/*
 * Applies each Boolean from a flow to the fragment's share-gift button: true calls show() and
 * false calls makeInvisible().
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.makeInvisible
import unnamed.show

internal class ButtonVisibilitySink(
    private val fragment: ArticleFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setButtonVisible(value)
    }

    private fun setButtonVisible(visible: Boolean) {
        // When the fragment has no button, the emission is skipped instead of failing, and the
        // next value is applied normally.
        val shareGiftButton = ArticleFragment.getShareGiftButtonFrom(fragment) ?: return
        if (visible) {
            shareGiftButton.show()
        } else {
            shareGiftButton.makeInvisible()
        }
    }
}
