/*
 * Joins the audio and article analytics contracts into one type. The companion factory builds it
 * by wrapping an Analytics instance in AnalyticsTrackerAdapter, so callers get an AnalyticsAdapter
 * without naming the concrete class.
 */
package com.calbevel.ink.metro.analytics

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import unnamed.AnalyticsTrackerAdapter

interface AnalyticsAdapter : AudioAnalytics, ArticleAnalytics {

    companion object Factory {
        fun createAdapter(analytics: Analytics): AnalyticsAdapter {
            return AnalyticsTrackerAdapter(analytics)
        }
    }
}
