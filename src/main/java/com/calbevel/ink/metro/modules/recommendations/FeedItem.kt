/*
 * Wraps one recommendation entry as a list row; not sticky by default, with an optional show-all
 * flag.
 */
package com.calbevel.ink.metro.modules.recommendations

import unnamed.RecommendationItem

class FeedItem(
    internal val feed: RecommendationItem, internal val isShowAll: Boolean = false,
    override val isSticky: Boolean = false
) : RecommendationsItem
