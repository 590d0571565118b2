/*
 * Integer view-type codes that article elements report; the recommendation codes are visible only
 * within this module.
 */
package com.calbevel.ink.metro.module.article.model

object ArticleViewType {
    const val TWEET = 10

    //Recommendation view types
    internal const val RECOMMENDATIONS = 101
    internal const val DOMAIN_DREAM_HOME_STRIP = 102
    internal const val PARTNER_READS = 103
}
