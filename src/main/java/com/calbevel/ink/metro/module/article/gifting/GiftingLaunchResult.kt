/*
 * Outcomes of launchResult: ready with story details and an optional quota, offline, or no
 * article.
 */
package com.calbevel.ink.metro.module.article.gifting

import unnamed.Story2

sealed interface GiftingLaunchResult {
    data class Ready(val details: Story2, val maxQuota: Int?) : GiftingLaunchResult
    object NetworkUnavailable : GiftingLaunchResult
    object NoArticle : GiftingLaunchResult
}
