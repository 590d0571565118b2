/*
 * Titled header row for the list, sticky by default, optionally show-all.
 */
package com.calbevel.ink.metro.modules.recommendations

internal class HeaderItem(
    val header: String, val isShowAll: Boolean = false, override val isSticky: Boolean = true
) : RecommendationsItem
