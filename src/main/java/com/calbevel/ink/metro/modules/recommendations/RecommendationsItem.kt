package com.calbevel.ink.metro.modules.recommendations

/**
 * A row of the recommendations list: a header or a recommended item; sticky rows stay pinned.
 */
interface RecommendationsItem {
    val isSticky: Boolean
}
