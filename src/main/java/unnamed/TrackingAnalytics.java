/*
 * Implements the UI components Analytics interface on top of an injected analytics object. Each
 * call goes to chosen tracker types: Snowplow, Chartbeat, Firebase, or the set held in
 * moEngageTrackers. Each tracking call hands the analytics object a lambda that writes a dimension
 * map into its TrackerSettings scope under one tracker type. Config changes are not set directly.
 * Instead they register, through registerListenerDeferred, a function that returns the config's
 * copy(...) with chosen fields replaced. When analytics is null, every call skips it. The
 * TrackingConfig that encodes Snowplow dimensions is created lazily on first use.
 */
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
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import uicomponents.common.base.Analytics;
import uicomponents.common.base.CustomEventProperties;
import uicomponents.core.UiComponents;

public final class TrackingAnalytics implements Analytics {
    public final au.com.obvelix.pubapps.analytics.Analytics analytics;
    public final au.com.obvelix.pubapps.analytics.Analytics.AnalyticsHost trackingConfig;
    /**
     * Holds a TrackingConfig made by createTrackingConfig on the first getTrackingConfig call and
     * reused afterwards.
     */
    public final Lazy lazyConfig;
    /**
     * Trackers used for page views and events: the array returned by
     * TrackerType.MoEngage.otherValues().
     */
    public final Tracker.TrackerType[] moEngageTrackers;
    public final Tracker.TrackerType[] chartbeatTrackers;

    public TrackingAnalytics(final au.com.obvelix.pubapps.analytics.Analytics analytics,
                             final au.com.obvelix.pubapps.analytics.Analytics.AnalyticsHost trackingConfig) {
        super();
        this.analytics = analytics;
        this.trackingConfig = trackingConfig;
        this.lazyConfig = LazyKt.lazy(TrackingAnalytics::createTrackingConfig);
        this.moEngageTrackers = Tracker.TrackerType.MoEngage.otherValues();
        (this.chartbeatTrackers = new Tracker.TrackerType[1])[0] = Tracker.TrackerType.Chartbeat;
        DimensionDefaults dimensionDefaults;
        if (trackingConfig instanceof DimensionDefaults) {
            dimensionDefaults = (DimensionDefaults) trackingConfig;
        } else {
            dimensionDefaults = null;
        }
        if (dimensionDefaults != null) {
            // When trackingConfig is also a DimensionDefaults, each value it passes to the nuid
            // callback is applied as the Snowplow endpoint through setSnowplowEndpoint.
            dimensionDefaults.setNuidCallback(endpoint -> setSnowplowEndpoint(this, endpoint));
        }
        if (analytics != null) {
            // Registers the Chartbeat domain and account from the UI components configuration
            // while the instance is being built.
            analytics.registerListenerDeferred(Chartbeat.Config.class, config -> applyChartbeatAccount((Chartbeat.Config) config));
        }
        DimensionDefaults dimensionDefaults2;
        if (trackingConfig instanceof DimensionDefaults) {
            dimensionDefaults2 = (DimensionDefaults) trackingConfig;
        } else {
            dimensionDefaults2 = null;
        }
        // start() is called only after the endpoint callback and the Chartbeat listener have been
        // set up.
        if (dimensionDefaults2 != null) {
            dimensionDefaults2.start();
        }
    }

    /**
     * Keeps namespace and endpoint. Schema and data are replaced with the custom properties'
     * schema and its dimensions encoded by TrackingConfig; a first use here creates that config.
     */
    public static final Snowplow.SnowplowConfig applyCustomProperties(final CustomProperties customProperties, final TrackingAnalytics trackingAnalytics, final Snowplow.SnowplowConfig config) {
        Intrinsics.checkNotNullParameter(config, "$this$update");
        return config.copy(config.getNamespace(), config.getEndpoint(), customProperties.getSchema(),
                trackingAnalytics.getTrackingConfig().encode(customProperties.getDimensions()));
    }

    /**
     * Each add*Dimensions helper writes one map into the settings scope. This one puts the map
     * unchanged under Snowplow, and addFirebaseDimensions puts it unchanged under Firebase.
     * addEventDimensions and addViewDimensions put the result of DimensionMaps.normalize under
     * Global.
     */
    public static final Unit addSnowplowDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        Intrinsics.checkNotNullParameter(scope, "$this$trackEvent");
        scope.putParam(Tracker.TrackerType.Snowplow, map);
        return Unit.INSTANCE;
    }

    public static final Unit addEventDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        Intrinsics.checkNotNullParameter(scope, "$this$trackEvent");
        scope.putParam(Tracker.TrackerType.Global, DimensionMaps.normalize(map));
        return Unit.INSTANCE;
    }

    public static final Unit addFirebaseDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        Intrinsics.checkNotNullParameter(scope, "$this$trackEvent");
        scope.putParam(Tracker.TrackerType.Firebase, map);
        return Unit.INSTANCE;
    }

    public static final Unit addViewDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        Intrinsics.checkNotNullParameter(scope, "$this$trackView");
        scope.putParam(Tracker.TrackerType.Global, DimensionMaps.normalize(map));
        return Unit.INSTANCE;
    }

    /**
     * Only fromPush changes: it is true exactly when type is PUSH and false for any other type.
     * Domain, account and both flags are kept.
     */
    public static final Chartbeat.Config applyChartbeatType(final ChartbeatType type, final Chartbeat.Config config) {
        Intrinsics.checkNotNullParameter(config, "$this$update");
        return config.copy(config.getDomain(), config.getAccount(), type == ChartbeatType.PUSH, config.getLoggedIn(), config.getSubscriber());
    }

    /**
     * Replaces the logged-in and subscriber flags and keeps domain, account and fromPush.
     */
    public static final Chartbeat.Config applyChartbeatFlags(final boolean loggedIn, final boolean subscribed, final Chartbeat.Config config) {
        Intrinsics.checkNotNullParameter(config, "$this$update");
        return config.copy(config.getDomain(), config.getAccount(), config.getFromPush(), loggedIn, subscribed);
    }

    /**
     * Chartbeat gets the URL, authors and sections under their AnalyticsKey entries.
     */
    public static final Unit addImpressionDimensions(final String url, final List authors, final List sections, final Tracker.TrackerSettings scope, final boolean flag) {
        Intrinsics.checkNotNullParameter(scope, "$this$startImpression");
        scope.putParam(Tracker.TrackerType.Chartbeat,
                MapsKt.mutableMapOf(TuplesKt.to(AnalyticsKey.URL, url), TuplesKt.to(AnalyticsKey.AUTHORS, authors), TuplesKt.to(AnalyticsKey.SECTIONS, sections)));
        return Unit.INSTANCE;
    }

    /**
     * Each access$ method forwards its arguments unchanged to the static method of the same name
     * without the prefix.
     */
    public static Chartbeat.Config access$applyChartbeatFlags(final boolean loggedIn, final boolean subscribed, final Chartbeat.Config config) {
        return applyChartbeatFlags(loggedIn, subscribed, config);
    }

    public static Unit access$addFirebaseDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        return addFirebaseDimensions(map, scope, flag);
    }

    public static Unit access$addSnowplowDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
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

    /**
     * Replaces only the endpoint; namespace, schema and data are kept.
     */
    public static Snowplow.SnowplowConfig applySnowplowEndpoint(final String endpoint, final Snowplow.SnowplowConfig config) {
        Intrinsics.checkNotNullParameter(config, "$this$update");
        return config.copy(config.getNamespace(), endpoint, config.getSchema(), config.getData());
    }

    public static Unit access$addViewDimensions(final Map map, final Tracker.TrackerSettings scope, final boolean flag) {
        return addViewDimensions(map, scope, flag);
    }

    public static Unit access$setSnowplowEndpoint(final TrackingAnalytics trackingAnalytics, final String endpoint) {
        return setSnowplowEndpoint(trackingAnalytics, endpoint);
    }

    /**
     * Registers a Snowplow config update carrying this endpoint. It returns Unit so it fits the
     * Kotlin callback type used in the constructor.
     */
    public static final Unit setSnowplowEndpoint(final TrackingAnalytics trackingAnalytics, final String endpoint) {
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = trackingAnalytics.analytics;
        if (analytics != null) {
            analytics.registerListenerDeferred(Snowplow.SnowplowConfig.class, config -> applySnowplowEndpoint(endpoint, (Snowplow.SnowplowConfig) config));
        }
        return Unit.INSTANCE;
    }

    /**
     * The Chartbeat site id from the UI components config goes into the first copy slot, the one
     * read back by getDomain, and its account id replaces the account. fromPush and both flags are
     * kept.
     */
    public static final Chartbeat.Config applyChartbeatAccount(final Chartbeat.Config config) {
        Intrinsics.checkNotNullParameter(config, "$this$update");
        final UiComponents components = UiComponents.INSTANCE;
        return config.copy(components.getUicConfig().getChartbeat().getSiteId(),
                components.getUicConfig().getChartbeat().getAccountId(), config.getFromPush(), config.getLoggedIn(), config.getSubscriber());
    }

    public static final TrackingConfig createTrackingConfig() {
        return new TrackingConfig();
    }

    public final TrackingConfig getTrackingConfig() {
        return (TrackingConfig) this.lazyConfig.getValue();
    }

    @Override
    public void trackAction(final Analytics.TrackableAction trackableAction) {
        // Only the null check runs; no tracker receives the action.
        Intrinsics.checkNotNullParameter(trackableAction, "trackableAction");
    }

    @Override
    public void trackPageView(final String pageName, final Map dimensionMap, final boolean flag) {
        Intrinsics.checkNotNullParameter(pageName, "pageName");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Sends the page to moEngageTrackers, with the dimension map normalized and placed
            // under Global.
            analytics.trackPage(pageName, this.moEngageTrackers, (scope, restricted) -> addViewDimensions(dimensionMap, scope, restricted));
        }
    }

    @Override
    public void trackEvent(final String category, final String action, final String label, final Long value, final String property, final Map dimensionMap) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // trackBehaviour takes property before value, the reverse of this method's parameter
            // order. The two must stay in this order at the call.
            analytics.trackBehaviour(category, action, label, property, value, this.moEngageTrackers, true,
                    (scope, flag) -> addEventDimensions(dimensionMap, scope, (boolean) flag));
        }
    }

    public void trackCustomPropertiesEvent(final String category, final String action, final Map metadataDimensionMap, final CustomEventProperties customProperties) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(metadataDimensionMap, "metadataDimensionMap");
        Intrinsics.checkNotNullParameter(customProperties, "customProperties");
        // Normalizes the metadata map and converts CustomEventProperties into CustomProperties
        // before handing both to trackCustomEvent.
        trackCustomEvent(category, action, DimensionMaps.normalize(metadataDimensionMap), CustomPropertiesMapper.toCustomProperties(customProperties));
    }

    @Override
    public void trackSimpleEvent(final String category, final String action, final Map dimensionMap) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        // Label, value and property are all null, so only category, action and the dimensions
        // reach the trackers.
        trackEvent(category, action, null, null, null, dimensionMap);
    }

    @Override
    public void logEvent(final String event, final Map map) {
        Intrinsics.checkNotNullParameter(event, "event");
        Map dimensions;
        // A null map gives an empty dimension map, so the event is still logged, just with no
        // parameters.
        if (map != null) {
            final Set set = map.entrySet();
            if (set != null) {
                final Iterable iterable = (Iterable) set;
                final Collection collection = new ArrayList<>();
                // Keeps only the entries whose key names a known dimension.
                for (Map.Entry entry : (Iterable<Map.Entry>) iterable) {
                    // Keys must be non-null Strings: any other key type fails the cast, and a null
                    // key fails at toUpperCase.
                    final String key = (String) entry.getKey();
                    final Object value = entry.getValue();
                    final Map keysByName = AnalyticsKey.Companion.byName();
                    // Locale.ROOT keeps the upper-casing the same under every device locale, so
                    // "url" becomes "URL" before the lookup. If keys differing only in case
                    // resolve to the same AnalyticsKey, MapsKt.toMap keeps the later entry's
                    // value.
                    final String upperKey = key.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperKey, "toUpperCase(...)");
                    final AnalyticsKey dimensionKey = (AnalyticsKey) keysByName.get(upperKey);
                    Pair pair;
                    if (dimensionKey != null) {
                        pair = TuplesKt.to(dimensionKey, value);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        collection.add(pair);
                    }
                }
                dimensions = MapsKt.toMap(collection);
            } else {
                dimensions = MapsKt.emptyMap();
            }
        } else {
            dimensions = MapsKt.emptyMap();
        }
        final Map firebaseDimensions = dimensions;
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Logged events go only to Firebase, with the event name as category, an empty action,
            // and the filtered dimensions.
            analytics.trackBehaviour(event, "", null, null, null,
                    new Tracker.TrackerType[] { Tracker.TrackerType.Firebase }, true,
                    (scope, flag) -> addFirebaseDimensions(firebaseDimensions, scope, flag));
        }
    }

    /**
     * Returns the URL as decorated by resolveUrl for Snowplow. It falls back to the input when
     * analytics is null, when resolveUrl returns null, or when it throws. A throw is logged as an
     * error and not propagated.
     */
    public final String decorateUrlWithSnowplow(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Object result;
        Throwable e = null;
        try {
            final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
            result = analytics != null ? analytics.resolveUrl(url, Tracker.TrackerType.Snowplow) : null;
        } catch (Throwable thrown) {
            e = thrown;
            result = null;
        }
        final boolean applied = false;
        if (e != null) {
            Logger.INSTANCE.e(e, "Failed to decorate URL with Snowplow _sp");
        }
        final String decorated = (String) (e != null ? url : result);
        // The debug log shows true only when the returned string contains "_sp=", matched
        // case-sensitively. After an exception it checks the original url instead.
        Logger.INSTANCE.d("Snowplow _sp tracking applied=%s", decorated != null && StringsKt.contains(decorated, "_sp=", false) ? true : applied);
        return decorated != null ? decorated : url;
    }

    public final void trackPageUrl(final String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Chartbeat-only impression for the URL, with no extra parameters.
            analytics.trackImpression(url, this.chartbeatTrackers, (scope, flag) -> Unit.INSTANCE);
        }
    }

    public final void trackCustomEvent(final String category, final String action, final Map metadataDimensionMap, final CustomProperties customProperties) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(metadataDimensionMap, "metadataDimensionMap");
        Intrinsics.checkNotNullParameter(customProperties, "customProperties");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // The Snowplow config update with the custom schema and data is registered before the
            // event is sent. The metadata map goes unchanged under Snowplow.
            analytics.registerListenerDeferred(Snowplow.SnowplowConfig.class, config -> applyCustomProperties(customProperties, this, (Snowplow.SnowplowConfig) config));
        }
        final au.com.obvelix.pubapps.analytics.Analytics analytics2 = this.analytics;
        if (analytics2 != null) {
            analytics2.trackBehaviour(category, action, null, null, null,
                    new Tracker.TrackerType[] { Tracker.TrackerType.Snowplow }, true,
                    (scope, flag) -> addSnowplowDimensions(metadataDimensionMap, scope, flag));
        }
    }

    public final void setChartbeatType(final ChartbeatType chartbeatType) {
        Intrinsics.checkNotNullParameter(chartbeatType, "type");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            analytics.registerListenerDeferred(
                    Chartbeat.Config.class,
                    config -> applyChartbeatType(chartbeatType, (Chartbeat.Config) config)
            );
        }
    }

    public final void setChartbeatFlags(final boolean loggedIn, final boolean subscribed) {
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            analytics.registerListenerDeferred(Chartbeat.Config.class, config -> applyChartbeatFlags(loggedIn, subscribed, (Chartbeat.Config) config));
        }
    }

    public final void startChartbeatImpression(final String url, final String headline, final List authors, final List sections) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(authors, "authors");
        Intrinsics.checkNotNullParameter(sections, "sections");
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // The headline names the impression event, which is sent only to Chartbeat.
            analytics.trackImpressionEvent(headline, this.chartbeatTrackers,
                    (scope, flag) -> addImpressionDimensions(url, authors, sections, scope, (boolean) flag));
        }
    }

    public final void trackEmptyPage() {
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Sends a page with an empty name to Chartbeat only, with no parameters.
            analytics.trackPage("", this.chartbeatTrackers, (scope, flag) -> Unit.INSTANCE);
        }
    }

    public final void trackRegistration(final String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Matching is exact and case-sensitive. Only "registration success" sends sign_up_success,
        // and only to MoEngage; "Registration Success" or any other action sends nothing.
        if (Intrinsics.areEqual(action, "registration success")) {
            final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
            if (analytics != null) {
                analytics.trackBehaviour(
                        "sign_up_success",
                        "",
                        null,
                        null,
                        null,
                        new Tracker.TrackerType[] { Tracker.TrackerType.MoEngage },
                        true,
                        (scope, flag) -> Unit.INSTANCE);
            }
        }
    }

    public final void trackEmptyImpression() {
        final au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Sends an empty-named impression banner to Chartbeat only, with no parameters.
            analytics.trackImpressionBanner("", this.chartbeatTrackers, (scope, flag) -> Unit.INSTANCE);
        }
    }
}
