/*
 * Joins the audio and article analytics interfaces into one type. Its factory wraps a given
 * Analytics instance in AnalyticsAdapterImpl.
 */
package com.calbevel.ink.metro

import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics

interface AnalyticsAdapter: AudioAnalytics, ArticleAnalytics {

    companion object {
        fun createAdapter(analytics: Analytics) : AnalyticsAdapter {
            return AnalyticsAdapterImpl(analytics)
        }
    }
}
