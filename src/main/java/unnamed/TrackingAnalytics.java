package unnamed;

import au.com.obvelix.pubapps.analytics.tracker.Chartbeat;
import au.com.obvelix.pubapps.analytics.tracker.Snowplow;
import au.com.obvelix.pubapps.analytics.tracker.Tracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

import uicomponents.common.base.Analytics;
import uicomponents.common.base.CustomEventProperties;
import uicomponents.core.UiComponents;

/**
 * Maps the app's Analytics calls onto the wrapped analytics. Every call does nothing when that
 * instance is null.
 */
public final class TrackingAnalytics implements Analytics {
    public final au.com.obvelix.pubapps.analytics.Analytics analytics;
    public final au.com.obvelix.pubapps.analytics.Analytics.AnalyticsHost trackingConfig;
    public final Lazy lazyConfig;
    public final Tracker.TrackerType[] moEngageTrackers;
    public final Tracker.TrackerType[] chartbeatTrackers;

    public TrackingAnalytics(final au.com.obvelix.pubapps.analytics.Analytics analytics,
                             final au.com.obvelix.pubapps.analytics.Analytics.AnalyticsHost trackingConfig) {
        super();
        this.analytics = analytics;
        this.trackingConfig = trackingConfig;
        // The TrackingConfig is built only on the first getTrackingConfig call.
        this.lazyConfig = if8.b(new TrackingConfigInitializer());
        this.moEngageTrackers = Tracker.TrackerType.MoEngage.otherValues();
        (this.chartbeatTrackers = new Tracker.TrackerType[1])[0] = Tracker.TrackerType.Chartbeat;
        DimensionDefaults dimensionDefaults;
        // Only a host that is a DimensionDefaults gets the callback and start(). The callback is
        // attached first, and that order should be kept.
        if (trackingConfig instanceof DimensionDefaults) {
            dimensionDefaults = (DimensionDefaults) trackingConfig;
        } else {
            dimensionDefaults = null;
        }
        if (dimensionDefaults != null) {
            dimensionDefaults.setNuidCallback(new SnowplowEndpointCallback(this));
        }
        // Registered once per instance, while it is being constructed.
        if (analytics != null) {
            analytics.registerListenerDeferred(Chartbeat.Config.class, new DeferredListener2());
        }
        DimensionDefaults dimensionDefaults2;
        if (trackingConfig instanceof DimensionDefaults) {
            dimensionDefaults2 = (DimensionDefaults) trackingConfig;
        } else {
            dimensionDefaults2 = null;
        }
        if (dimensionDefaults2 != null) {
            dimensionDefaults2.start();
        }
    }

    /**
     * Takes the schema from customProperties and encodes its data with the tracking config, which
     * builds that config if it was never built.
     */
    public static final Snowplow.SnowplowConfig applyCustomProperties(final CustomProperties customProperties, final TrackingAnalytics trackingAnalytics, final Snowplow.SnowplowConfig $this$update) {
        ny7.i($this$update, "$this$update");
        return Snowplow.SnowplowConfig.copy$default($this$update, null, null, customProperties.getSchema(),
                trackingAnalytics.getTrackingConfig().encode(customProperties.getData()), 3, null);
    }

    /**
     * Snowplow and Firebase maps are stored as given, while Global maps pass through
     * DimensionMaps.normalize first. The flag is not used.
     */
    public static final oqh addSnowplowDimensions(final Map map, final Tracker.TrackerSettings $this$trackEvent, final boolean flag) {
        ny7.i($this$trackEvent, "$this$trackEvent");
        $this$trackEvent.putParam(Tracker.TrackerType.Snowplow, map);
        return oqh.a;
    }

    public static final oqh addEventDimensions(final Map map, final Tracker.TrackerSettings $this$trackEvent, final boolean flag) {
        ny7.i($this$trackEvent, "$this$trackEvent");
        $this$trackEvent.putParam(Tracker.TrackerType.Global, DimensionMaps.normalize(map));
        return oqh.a;
    }

    public static final oqh addFirebaseDimensions(final Map map, final Tracker.TrackerSettings $this$trackEvent, final boolean flag) {
        ny7.i($this$trackEvent, "$this$trackEvent");
        $this$trackEvent.putParam(Tracker.TrackerType.Firebase, map);
        return oqh.a;
    }

    public static final oqh addViewDimensions(final Map map, final Tracker.TrackerSettings $this$trackView, final boolean flag) {
        ny7.i($this$trackView, "$this$trackView");
        $this$trackView.putParam(Tracker.TrackerType.Global, DimensionMaps.normalize(map));
        return oqh.a;
    }

    public static final Chartbeat.Config applyChartbeatType(final ChartbeatType type, final Chartbeat.Config $this$update) {
        ny7.i($this$update, "$this$update");
        // The third argument is true only for ChartbeatType.PUSH.
        return Chartbeat.Config.copy$default($this$update, null, null, type == ChartbeatType.PUSH, false, false, 27, null);
    }

    public static final Chartbeat.Config applyChartbeatFlags(final boolean loggedIn, final boolean subscribed, final Chartbeat.Config $this$update) {
        ny7.i($this$update, "$this$update");
        return Chartbeat.Config.copy$default($this$update, null, null, false, loggedIn, subscribed, 7, null);
    }

    /**
     * Chartbeat gets the URL, authors and sections under their DimensionKey entries.
     */
    public static final oqh addImpressionDimensions(final String url, final List authors, final List sections, final Tracker.TrackerSettings $this$startImpression, final boolean flag) {
        ny7.i($this$startImpression, "$this$startImpression");
        $this$startImpression.putParam(Tracker.TrackerType.Chartbeat,
                r69.m(tkh.a(DimensionKey.URL, url), tkh.a(DimensionKey.AUTHORS, authors), tkh.a(DimensionKey.SECTIONS, sections)));
        return oqh.a;
    }

    /**
     * These access$ methods forward their arguments unchanged to the matching private helper.
     */
    public static Chartbeat.Config access$applyChartbeatFlags(final boolean loggedIn, final boolean subscribed, final Chartbeat.Config config) {
        return applyChartbeatFlags(loggedIn, subscribed, config);
    }

    public static oqh access$addFirebaseDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        return addFirebaseDimensions(map, scope, flag);
    }

    public static oqh access$addSnowplowDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        return addSnowplowDimensions(map, scope, flag);
    }

    public static TrackingConfig access$createTrackingConfig() {
        return createTrackingConfig();
    }

    public static Chartbeat.Config access$applyChartbeatAccount(final Chartbeat.Config config) {
        return applyChartbeatAccount(config);
    }

    public static Snowplow.SnowplowConfig access$applyCustomProperties(final CustomProperties customProperties, final TrackingAnalytics trackingAnalytics, final Snowplow.SnowplowConfig config) {
        return applyCustomProperties(customProperties, trackingAnalytics, config);
    }

    public static Snowplow.SnowplowConfig applySnowplowEndpoint(final String endpoint, final Snowplow.SnowplowConfig $this$update) {
        ny7.i($this$update, "$this$update");
        return Snowplow.SnowplowConfig.copy$default($this$update, null, endpoint, null, null, 13, null);
    }

    public static oqh access$addViewDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        return addViewDimensions(map, scope, flag);
    }

    public static oqh access$setSnowplowEndpoint(final TrackingAnalytics trackingAnalytics, final String endpoint) {
        return setSnowplowEndpoint(trackingAnalytics, endpoint);
    }

    /**
     * Each call registers a new deferred Snowplow listener; nothing here removes earlier ones.
     */
    public static final oqh setSnowplowEndpoint(final TrackingAnalytics trackingAnalytics, final String endpoint) {
        ny7.i(endpoint, "endpoint");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = trackingAnalytics.analytics;
        if (analytics != null) {
            analytics.registerListenerDeferred(Snowplow.SnowplowConfig.class, new DeferredListener3(endpoint));
        }
        return oqh.a;
    }

    /**
     * Site and account ids come from the UiComponents config at the moment the listener runs.
     */
    public static final Chartbeat.Config applyChartbeatAccount(final Chartbeat.Config $this$update) {
        ny7.i($this$update, "$this$update");
        final UiComponents components = UiComponents.INSTANCE;
        return Chartbeat.Config.copy$default($this$update, components.getUicConfig().getChartbeat().getSiteId(),
                components.getUicConfig().getChartbeat().getAccountId(), false, false, false, 28, null);
    }

    public static final TrackingConfig createTrackingConfig() {
        return new TrackingConfig();
    }

    public final TrackingConfig getTrackingConfig() {
        return (TrackingConfig) this.lazyConfig.getValue();
    }

    /**
     * Only checks the argument; no action is sent anywhere.
     */
    @Override
    public void trackAction(final Analytics.TrackableAction trackableAction) {
        ny7.i(trackableAction, "trackableAction");
    }

    @Override
    public void trackPageView(final String pageName, final Map dimensionMap, final boolean flag) {
        ny7.i(pageName, "pageName");
        ny7.i(dimensionMap, "dimensionMap");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Page views go to moEngageTrackers, not to Chartbeat.
            analytics.trackPage(pageName, this.moEngageTrackers, new PageDimensionsListener(dimensionMap));
        }
    }

    @Override
    public void trackEvent(final String category, final String action, final String label, final Long value, final String property, final Map dimensionMap) {
        ny7.i(category, "category");
        ny7.i(action, "action");
        ny7.i(dimensionMap, "dimensionMap");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // The event's dimensions are normalized and placed in the Global scope.
            au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(analytics, category, action, label, property, value, this.moEngageTrackers, false,
                    (scope, flag) -> addEventDimensions(dimensionMap, scope, (boolean) flag), 64, null);
        }
    }

    @Override
    public void trackCustomPropertiesEvent(final String category, final String action, final Map metadataDimensionMap, final CustomEventProperties customProperties) {
        ny7.i(category, "category");
        ny7.i(action, "action");
        ny7.i(metadataDimensionMap, "metadataDimensionMap");
        ny7.i(customProperties, "customProperties");
        // The metadata map is normalized here, before it reaches trackCustomEvent.
        trackCustomEvent(category, action, DimensionMaps.normalize(metadataDimensionMap), CustomPropertiesMapper.toCustomProperties(customProperties));
    }

    @Override
    public void trackSimpleEvent(final String category, final String action, final Map dimensionMap) {
        ny7.i(category, "category");
        ny7.i(action, "action");
        ny7.i(dimensionMap, "dimensionMap");
        // Label, value and property are all sent as null.
        trackEvent(category, action, null, null, null, dimensionMap);
    }

    @Override
    public void logEvent(final String event, final Map map) {
        ny7.i(event, "event");
        Map dimensions;
        if (map != null) {
            final Set set = map.entrySet();
            if (set != null) {
                final Iterable iterable = (Iterable) set;
                final Collection collection = new ArrayList<>();
                // Keeps only the entries whose key names a known dimension.
                for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                    final String key = (String) entry.getKey();
                    final Object value = entry.getValue();
                    final Map keysByName = DimensionKey.Companion.byName();
                    // Locale.ROOT keeps the matching independent of the device language; the
                    // lookup table is keyed by upper-case names.
                    final String upperKey = key.toUpperCase(Locale.ROOT);
                    ny7.h(upperKey, "toUpperCase(...)");
                    final DimensionKey dimensionKey = (DimensionKey) keysByName.get(upperKey);
                    azb pair;
                    if (dimensionKey != null) {
                        pair = tkh.a(dimensionKey, value);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        collection.add(pair);
                    }
                }
                dimensions = r69.w(collection);
                // If r69.w yields null, an empty map is used instead.
                if (dimensions == null) {
                    dimensions = r69.i();
                }
            } else {
                dimensions = r69.i();
            }
        } else {
            dimensions = r69.i();
        }
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Sent to Firebase only, with an empty action.
            au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(analytics, event, "", null, null, null,
                    new Tracker.TrackerType[] { Tracker.TrackerType.Firebase }, false,
                    new FirebaseDimensionsListener(dimensions), 92, null);
        }
    }

    /**
     * If analytics is null, resolveUrl returns null, or it throws, the original url comes back.
     * Failures are logged and not thrown.
     */
    public final String decorateUrlWithSnowplow(final String url) {
        ny7.i(url, "url");
        Object result;
        try {
            final y8e.a_2 companion = y8e.a;
            final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
            result = y8e.b(analytics != null ? analytics.resolveUrl(url, Tracker.TrackerType.Snowplow) : null);
        } catch (Throwable e) {
            final y8e.a_2 companion = y8e.a;
            result = y8e.b(c9e.a(e));
        }
        final Throwable e = y8e.e(result);
        final boolean applied = false;
        if (e != null) {
            j4h.a.f(e, "Failed to decorate URL with Snowplow _sp");
        }
        final String decorated = (String) (y8e.e(result) != null ? url : result);
        // The logged flag is true only when the result contains "_sp=".
        j4h.a.a("Snowplow _sp tracking applied=%s", decorated != null && q9g.e0(decorated, "_sp=", false, 2, null) ? true : applied);
        return decorated != null ? decorated : url;
    }

    public final void trackPageUrl(final String url) {
        ny7.i(url, "url");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            au.com.obvelix.pubapps.analytics.Analytics.trackUrl$default(analytics, url, this.chartbeatTrackers, null, 4, null);
        }
    }

    public final void trackCustomEvent(final String category, final String action, final Map metadataDimensionMap, final CustomProperties customProperties) {
        ny7.i(category, "category");
        ny7.i(action, "action");
        ny7.i(metadataDimensionMap, "metadataDimensionMap");
        ny7.i(customProperties, "customProperties");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // The Snowplow config update is registered before the event, and the event itself goes
            // to Snowplow only.
            analytics.registerListenerDeferred(Snowplow.SnowplowConfig.class, new DeferredListener0(customProperties, this));
        }
        final au.com.obvelix.pubapps.analytics.Analytics analytics2 = this.analytics;
        if (analytics2 != null) {
            au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(analytics2, category, action, null, null, null,
                    new Tracker.TrackerType[] { Tracker.TrackerType.Snowplow }, false,
                    new MetadataDimensionsListener(metadataDimensionMap), 92, null);
        }
    }

    /**
     * The type takes effect only through the deferred Chartbeat config listener.
     */
    public final void setChartbeatType(final ChartbeatType chartbeatType) {
        ny7.i(chartbeatType, "type");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            analytics.registerListenerDeferred(
                    Chartbeat.Config.class,
                    config -> applyChartbeatType(chartbeatType, config)
            );
        }
    }

    public final void setChartbeatFlags(final boolean loggedIn, final boolean subscribed) {
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            analytics.registerListenerDeferred(Chartbeat.Config.class, new ChartbeatFlagsListener(loggedIn, subscribed));
        }
    }

    public final void startChartbeatImpression(final String url, final String headline, final List authors, final List sections) {
        ny7.i(url, "url");
        ny7.i(headline, "headline");
        ny7.i(authors, "authors");
        ny7.i(sections, "sections");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            analytics.trackImpressionEvent(headline, this.chartbeatTrackers,
                    (scope, flag) -> addImpressionDimensions(url, authors, sections, scope, (boolean) flag));
        }
    }

    /**
     * Sends an empty page name to Chartbeat only.
     */
    public final void trackEmptyPage() {
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            au.com.obvelix.pubapps.analytics.Analytics.trackPage$default(analytics, "", this.chartbeatTrackers, null, 4, null);
        }
    }

    public final void trackRegistration(final String action) {
        ny7.i(action, "action");
        // Only the exact, case-sensitive text "registration success" counts; other actions send
        // nothing. A match sends "sign_up_success" to MoEngage alone.
        if (ny7.d(action, "registration success")) {
            final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
            if (analytics != null) {
                au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(analytics,
                        "sign_up_success",
                        "",
                        null,
                        null,
                        null,
                        new Tracker.TrackerType[] { Tracker.TrackerType.MoEngage },
                        false,
                        null,
                        220,
                        null);
            }
        }
    }

    /**
     * Ends the impression on Chartbeat only, passing no name.
     */
    public final void trackEmptyImpression() {
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            au.com.obvelix.pubapps.analytics.Analytics.endImpression$default(analytics, null, this.chartbeatTrackers, null, 5, null);
        }
    }
}
