/*
 * JvmName gives this file's facade class its own name. Without it, Kotlin would name it
 * AnalyticsExtensionsKt, the same class these wrappers call into. Each wrapper passes its receiver
 * as the first argument, keeps the other arguments in order and adds no logic of its own.
 */
@file:JvmName("AnalyticsExtensionsCalls")

package unnamed

import uicomponents.common.base.Analytics

// The extension form of AnalyticsExtensionsKt's functions, as the Kotlin callers call them.

fun Analytics.resolveUrl(url: String): String = AnalyticsExtensionsKt.resolveUrl(this, url)

fun Analytics.pushUrl(url: String) = AnalyticsExtensionsKt.pushUrl(this, url)

fun Analytics.trackContentType(type: ChartbeatType) = AnalyticsExtensionsKt.trackContentType(this, type)

fun Analytics.setTrackingFlags(first: Boolean, second: Boolean) =
    AnalyticsExtensionsKt.setTrackingFlags(this, first, second)

fun Analytics.trackArticleView(url: String, headline: String, authors: List<*>, sections: List<*>) =
    AnalyticsExtensionsKt.trackArticleView(this, url, headline, authors, sections)

fun Analytics.trackSessionStart() = AnalyticsExtensionsKt.trackSessionStart(this)

fun Analytics.trackDomainClick(url: String) = AnalyticsExtensionsKt.trackDomainClick(this, url)

fun Analytics.trackPause() = AnalyticsExtensionsKt.trackPause(this)
