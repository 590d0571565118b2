package com.calbevel.ink.metro.module.article.ui

/**
 * Told when an embedded web view reaches or leaves its top or bottom edge.
 */
interface WebViewScrollStateCallback {
    fun onTopStateChanged(isTop: Boolean)

    fun onBottomStateChanged(isBottom: Boolean)
}
