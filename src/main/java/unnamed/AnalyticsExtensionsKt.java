/*
 * Static helpers that take an Analytics receiver and route each call to a TrackingAnalytics
 * implementation when the receiver is one. Every method first checks its non-null parameters and
 * then downcasts with an instanceof test. When the receiver is some other Analytics, the call does
 * nothing, except resolveUrl, which hands back the URL unchanged. trackDomainClick also filters
 * the URL by host and adds default parameters before sending, and it logs every URL that passes
 * the host filter. No state is kept between calls.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.base.Analytics;

// Analytics extensions
public abstract class AnalyticsExtensionsKt {
    // Resolve URL
    public static final String resolveUrl(Analytics analytics, String url) {
        // Kotlin's non-null check throws right here if analytics or url is null, so a null
        // receiver never reaches the instanceof test below.
        Intrinsics.checkNotNullParameter(analytics, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");

        TrackingAnalytics tracking;
        // A failed instanceof leaves tracking null, which turns the rest of the method into a
        // pass-through.
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            String decorated = tracking.decorateUrlWithSnowplow(url);
            // Falls back to the input when the decorator returns null or the receiver is not a
            // TrackingAnalytics; with a plain Analytics, "a/b" comes back as "a/b".
            if (decorated != null) return decorated;
        }
        return url;
    }

    // Push URL
    public static final void pushUrl(Analytics analytics, String url) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");

        TrackingAnalytics tracking;
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            tracking.trackPageUrl(url);
        }
    }

    // Track event
    public static final void trackEvent(Analytics analytics, String category, String action, Map metadataDimensionMap, CustomProperties customProperties) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(metadataDimensionMap, "metadataDimensionMap");
        Intrinsics.checkNotNullParameter(customProperties, "customProperties");

        TrackingAnalytics tracking;
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            // The map and custom properties are forwarded as given; they are only checked for
            // null, so an empty map is still sent.
            tracking.trackCustomEvent(category, action, metadataDimensionMap, customProperties);
        }
    }

    // Track content type
    public static final void trackContentType(Analytics analytics, ChartbeatType type) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");
        Intrinsics.checkNotNullParameter(type, "type");

        TrackingAnalytics tracking;
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            tracking.setChartbeatType(type);
        }
    }

    // Set tracking flags
    public static final void setTrackingFlags(Analytics analytics, boolean first, boolean second) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");

        TrackingAnalytics tracking;
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            // The flags are passed in the same order, first then second, so swapping them at a
            // call site silently changes their meaning.
            tracking.setChartbeatFlags(first, second);
        }
    }

    // Track article view
    public static final void trackArticleView(Analytics analytics, String url, String headline, List authors, List sections) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(authors, "authors");
        Intrinsics.checkNotNullParameter(sections, "sections");

        TrackingAnalytics tracking;
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            // Author and section lists are only checked for null, so empty lists still start an
            // impression.
            tracking.startChartbeatImpression(url, headline, authors, sections);
        }
    }

    // Track session start
    public static final void trackSessionStart(Analytics analytics) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");

        TrackingAnalytics tracking;
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            // Session start is forwarded as a call with no arguments; nothing else is read from
            // the receiver.
            tracking.trackEmptyPage();
        }
    }

    // Track domain click
    public static final void trackDomainClick(Analytics analytics, String url) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");
        Intrinsics.checkNotNullParameter(url, "url");

        // A URL whose host fails the check returns here, so it produces neither an event nor the
        // log line.
        if (!UrlParamUtils.isWhitelistedHost(url)) {
            return;
        }

        // The URL with default parameters, not the raw input, is what both the event and the log
        // line carry.
        String targetUrl = UrlParamUtils.withDefaultParams(url);
        // A null from the conditional casts to TrackingAnalytics without error, so the null test
        // below is the only guard.
        Analytics candidate = analytics instanceof TrackingAnalytics ? analytics : null;
        TrackingAnalytics tracking = (TrackingAnalytics)candidate;

        if (tracking != null) {
            // Sent with category "domain_widget", an empty action and an empty map.
            // The target URL is carried in the custom properties.
            tracking.trackCustomEvent(
                    "domain_widget",
                    "",
                    MapsKt.emptyMap(),
                    new CustomProperties(
                            "iglu:com.snowplowanalytics.snowplow/link_click/jsonschema/1-0-1",
                            MapsKt.mapOf(TuplesKt.to(SnowplowKey.LINK_CLICK_TARGET_URL, targetUrl))
                    )
            );
        }

        // Logged whenever the host check passed, even if no event went out because the receiver is
        // not a TrackingAnalytics.
        Logger.INSTANCE.d("Domain click event sent for URL: " + targetUrl);
    }

    // Track action
    public static final void trackAction(Analytics analytics, String action) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");
        Intrinsics.checkNotNullParameter(action, "action");

        TrackingAnalytics tracking;
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            // The action string goes to trackRegistration unchanged; no category or metadata is
            // attached.
            tracking.trackRegistration(action);
        }
    }

    // Track pause
    public static final void trackPause(Analytics analytics) {
        Intrinsics.checkNotNullParameter(analytics, "<this>");

        TrackingAnalytics tracking;
        if (analytics instanceof TrackingAnalytics) {
            tracking = (TrackingAnalytics)analytics;
        } else {
            tracking = null;
        }

        if (tracking != null) {
            tracking.trackEmptyImpression();
        }
    }
}
