/*
 * Relays the web view's top-edge and bottom-edge scroll callbacks, unchanged, to the wrapped
 * ScrollEdgeState.
 */
package com.calbevel.ink.metro.module.article.ui

import unnamed.ScrollEdgeState

class ScrollStateForwarder(
    private val target: ScrollEdgeState
) : WebViewScrollStateCallback {

    override fun onTopStateChanged(isTop: Boolean) {
        target.setAtTop(isTop)
    }

    override fun onBottomStateChanged(isBottom: Boolean) {
        target.setAtBottom(isBottom)
    }
}
