package com.calbevel.ink.metro.module.article.ui

/**
 * Told by a [unnamed.ScrollAwareWebView] whether the touched web content scrolls by itself, and
 * when an embedded web view reaches or leaves its top or bottom edge.
 */
fun interface WebViewScrollStateCallback {
    fun onWebContentScrollable(scrollable: Boolean)

    fun onScrollScriptInjected(injected: Boolean) {}

    fun onTopStateChanged(isTop: Boolean) {}

    fun onBottomStateChanged(isBottom: Boolean) {}
}
