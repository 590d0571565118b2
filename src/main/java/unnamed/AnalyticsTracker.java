/*
 * Adapts the UI components' Analytics interface onto a wrapped analytics instance, sending each
 * kind of call to a fixed set of tracker types. Page views and generic events go to the array from
 * MoEngage.otherValues(). URL, page-load, blank-page and article tracking go to Chartbeat only,
 * custom events to Snowplow, registration success to MoEngage, and logged events to Firebase.
 * Tracker settings change by passing observeTrackers an update function that returns a copy of a
 * config with chosen fields replaced. Payloads are attached by lambdas that call putParam on the
 * settings builder, and no tracking call is made while the wrapped analytics is null.
 */
package unnamed;

import kotlin.Unit;
import au.com.obvelix.pubapps.analytics.tracker.Chartbeat;
import au.com.obvelix.pubapps.analytics.tracker.MoEngageSupport;
import au.com.obvelix.pubapps.analytics.tracker.SnowplowSupport;
import au.com.obvelix.pubapps.analytics.tracker.Tracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.collections.MapsKt;

import uicomponents.common.base.Analytics;
import uicomponents.common.base.EventProperties;
import uicomponents.core.UiComponents;

public final class AnalyticsTracker implements Analytics {

    /**
     * Holds the single CustomProperties used to convert event properties; it is built on the first
     * getCustomProperties call, not in the constructor.
     */
    private final Lazy lazyCustomProperties;
    /**
     * Tracker set used by trackPageView and trackEvent, fixed at construction from
     * MoEngage.otherValues().
     */
    private final Tracker.TrackerType[] moEngageTrackers;
    private final au.com.obvelix.pubapps.analytics.Analytics analytics;
    /**
     * One-element set that limits URL, page, page-load and article calls to Chartbeat.
     */
    private final Tracker.TrackerType[] chartbeatTrackers;
    private final au.com.obvelix.pubapps.analytics.Analytics.Delegate config;

    public AnalyticsTracker(au.com.obvelix.pubapps.analytics.Analytics analytics, au.com.obvelix.pubapps.analytics.Analytics.Delegate delegate) {
        this.analytics = analytics;
        this.config = delegate;
        this.lazyCustomProperties = LazyFactory.lazy(AnalyticsTracker::newCustomProperties);
        this.moEngageTrackers = Tracker.TrackerType.MoEngage.otherValues();
        this.chartbeatTrackers = new Tracker.TrackerType[]{Tracker.TrackerType.Chartbeat};

        // Only a delegate that is an AnalyticsDefaults can report a Snowplow endpoint; any other
        // delegate, or null, skips the callback.
        AnalyticsDefaults analyticsDefaults = delegate instanceof AnalyticsDefaults ? (AnalyticsDefaults) delegate : null;
        if (analyticsDefaults != null) {
            // Each endpoint reported later passes through registerEndpoint, which pushes it into
            // the Snowplow config via applyLabel.
            analyticsDefaults.setEndpointCallback(endpoint -> registerEndpoint(this, endpoint));
        }
        if (analytics != null) {
            // At construction the MoEngage config gets its first two fields from the two decoded
            // strings in applyTrackerConfig.
            analytics.observeTrackers(MoEngageSupport.MoEngageConfig.class, AnalyticsTracker::applyTrackerConfig);
        }
        if (analytics != null) {
            // Chartbeat site and account ids come from the UiComponents configuration through
            // applyChartbeatSite.
            analytics.observeTrackers(Chartbeat.Config.class, AnalyticsTracker::applyChartbeatSite);
        }
    }

    private static final CustomProperties newCustomProperties() {
        return new CustomProperties();
    }

    private final CustomProperties getCustomProperties() {
        return (CustomProperties) this.lazyCustomProperties.getValue();
    }

    private static final SnowplowSupport.SnowplowConfig applyEventProperties(EventData eventData, AnalyticsTracker tracker, SnowplowSupport.SnowplowConfig config) {
        Intrinsics.checkNotNullParameter(config, "$this$update");
        // With mask 3 (binary 00011), the first two fields keep their current values. The schema
        // and the properties converted by the shared CustomProperties replace fields three and
        // four.
        return SnowplowSupport.SnowplowConfig.copy$default(config, null, null, eventData.getSchema(), tracker.getCustomProperties().convert(eventData.getProperties()), 3, null);
    }

    private static final Unit trackSnowplowEvent(Map map, Tracker.TrackerSettings builder, boolean flag) {
        Intrinsics.checkNotNullParameter(builder, "$this$trackEvent");
        // The caller's metadata map is attached to the Snowplow tracker as is, without conversion.
        builder.putParam(Tracker.TrackerType.Snowplow, map);
        return Unit.INSTANCE;
    }

    private static final Unit trackGlobalEvent(HashMap map, Tracker.TrackerSettings builder, boolean flag) {
        Intrinsics.checkNotNullParameter(builder, "$this$trackEvent");
        // The HashMap goes through MapConverterKt.toMap before being attached to the Global
        // tracker type.
        builder.putParam(Tracker.TrackerType.Global, MapConverterKt.toMap(map));
        return Unit.INSTANCE;
    }

    private static final Unit trackFirebaseEvent(Map map, Tracker.TrackerSettings builder, boolean flag) {
        Intrinsics.checkNotNullParameter(builder, "$this$trackEvent");
        builder.putParam(Tracker.TrackerType.Firebase, map);
        return Unit.INSTANCE;
    }

    private static final Unit trackGlobalView(HashMap map, Tracker.TrackerSettings builder, boolean flag) {
        Intrinsics.checkNotNullParameter(builder, "$this$trackView");
        builder.putParam(Tracker.TrackerType.Global, MapConverterKt.toMap(map));
        return Unit.INSTANCE;
    }

    private static final Chartbeat.Config applyPushSource(NotificationType notificationType, Chartbeat.Config chartbeatConfig) {
        Intrinsics.checkNotNullParameter(chartbeatConfig, "$this$update");
        // Mask 27 (binary 11011) replaces only the third field. It becomes true for
        // NotificationType.PUSH and false for every other type.
        return Chartbeat.Config.copy$default(chartbeatConfig, null, null, notificationType == NotificationType.PUSH, false, false, 27, null);
    }

    private static final Chartbeat.Config applyChartbeatFlags(boolean primaryFlag, boolean secondaryFlag, Chartbeat.Config chartbeatConfig) {
        Intrinsics.checkNotNullParameter(chartbeatConfig, "$this$update");
        // Mask 7 (binary 00111) keeps the first three fields and sets fields four and five to the
        // two flags, in argument order.
        return Chartbeat.Config.copy$default(chartbeatConfig, null, null, false, primaryFlag, secondaryFlag, 7, null);
    }

    private static final Unit startChartbeatImpression(String url, List authors, List sections, Tracker.TrackerSettings builder, boolean flag) {
        Intrinsics.checkNotNullParameter(builder, "$this$startImpression");
        // The Chartbeat impression carries exactly three entries, keyed URL, AUTHORS and SECTIONS.
        builder.putParam(Tracker.TrackerType.Chartbeat, MapsKt.mapOf(PairBuilder.to(AnalyticsKey.URL, url), PairBuilder.to(AnalyticsKey.AUTHORS, authors), PairBuilder.to(AnalyticsKey.SECTIONS, sections)));
        return Unit.INSTANCE;
    }

    public static final SnowplowSupport.SnowplowConfig applyLabel(String endpoint, SnowplowSupport.SnowplowConfig config) {
        Intrinsics.checkNotNullParameter(config, "$this$update");
        // Mask 13 (binary 01101) replaces only the second field with the endpoint and keeps the
        // first, third and fourth.
        return SnowplowSupport.SnowplowConfig.copy$default(config, null, endpoint, null, null, 13, null);
    }

    private static final MoEngageSupport.MoEngageConfig applyTrackerConfig(MoEngageSupport.MoEngageConfig moEngageConfig) {
        Intrinsics.checkNotNullParameter(moEngageConfig, "$this$update");
        // Mask 12 (binary 01100) replaces the first two fields with the decoded strings and keeps
        // fields three and four.
        return MoEngageSupport.MoEngageConfig.copy$default(moEngageConfig,
                StringDecoder.decode$default("NqmMVCpeDi04GW9RQDSK8vzsjeGYash74CaJLpKTKOA=", null, 1, null),
                StringDecoder.decode$default("NqmMVCpeDi04GW9RQDSK8h6pvaVPonicd/HVnNCUQTg=", null, 1, null), null, false, 12, null);
    }

    private static final Chartbeat.Config applyChartbeatSite(Chartbeat.Config chartbeatConfig) {
        Intrinsics.checkNotNullParameter(chartbeatConfig, "$this$update");
        UiComponents uiComponents = UiComponents.INSTANCE;
        // The ids are read from the UiComponents singleton each time this update runs. Mask 28
        // (binary 11100) replaces the first two fields and keeps the three flags.
        return Chartbeat.Config.copy$default(chartbeatConfig, uiComponents.getUicConfig().getChartbeat().getSiteId(), uiComponents.getUicConfig().getChartbeat().getAccountId(), false, false, false, 28, null);
    }

    /**
     * Called from the endpoint callback set in the constructor; when the wrapped analytics is null
     * the endpoint is dropped.
     */
    private static final Unit registerEndpoint(AnalyticsTracker analyticsTracker, String endpoint) {
        Intrinsics.checkNotNullParameter(endpoint, "endpoint");
        au.com.obvelix.pubapps.analytics.Analytics analytics = analyticsTracker.analytics;
        if (analytics != null) {
            analytics.observeTrackers(SnowplowSupport.SnowplowConfig.class, config -> applyLabel(endpoint, config));
        }
        return Unit.INSTANCE;
    }

    public final void trackUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Mask 4 leaves the third argument at its default, so only the URL and the Chartbeat
            // set are given.
            au.com.obvelix.pubapps.analytics.Analytics.trackUrl$default(analytics, url, this.chartbeatTrackers, null, 4, null);
        }
    }

    public final void trackCustomEvent(String category, String action, Map<String, ? extends Object> metadataDimensionMap, EventData eventData) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(metadataDimensionMap, "metadataDimensionMap");
        Intrinsics.checkNotNullParameter(eventData, "customProperties");
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // The Snowplow config update is requested before the event call, so schema and
            // properties are set up first. Both steps are skipped when analytics is null.
            analytics.observeTrackers(SnowplowSupport.SnowplowConfig.class, config -> applyEventProperties(eventData, this, config));
        }
        if (analytics != null) {
            // Mask 28 defaults arguments three to five. The event goes only to Snowplow, with the
            // metadata map attached by trackSnowplowEvent.
            au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(analytics, category, action, null, null, null, new Tracker.TrackerType[]{Tracker.TrackerType.Snowplow}, (builder, flag) -> trackSnowplowEvent(metadataDimensionMap, builder, flag), 28, null);
        }
    }

    public final void trackNotificationType(NotificationType type) {
        Intrinsics.checkNotNullParameter(type, "type");
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Chartbeat's third config field becomes true for PUSH and false for any other
            // notification type.
            analytics.observeTrackers(Chartbeat.Config.class, config -> applyPushSource(type, config));
        }
    }

    public final void setChartbeatFlags(boolean primaryFlag, boolean secondaryFlag) {
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            analytics.observeTrackers(Chartbeat.Config.class, config -> applyChartbeatFlags(primaryFlag, secondaryFlag, config));
        }
    }

    public final void trackArticleView(String url, String headline, List<String> authors, List<String> sections) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(headline, "headline");
        Intrinsics.checkNotNullParameter(authors, "authors");
        Intrinsics.checkNotNullParameter(sections, "sections");
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // The headline names the click. The URL, authors and sections go to Chartbeat as
            // impression parameters.
            analytics.trackClick(headline, this.chartbeatTrackers, (builder, flag) -> startChartbeatImpression(url, authors, sections, builder, flag));
        }
    }

    public final void trackBlankPage() {
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Reports a page with an empty name to Chartbeat only; mask 4 defaults the third
            // argument.
            au.com.obvelix.pubapps.analytics.Analytics.trackPage$default(analytics, "", this.chartbeatTrackers, null, 4, null);
        }
    }

    public final void trackRegistration(String action) {
        Intrinsics.checkNotNullParameter(action, "action");
        // Only an exact, case-sensitive match triggers tracking; any other action string is
        // ignored.
        if (Intrinsics.areEqual(action, "registration success")) {
            au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
            if (analytics != null) {
                // Mask 92 (binary 1011100) also defaults the seventh argument, so MoEngage
                // receives the sign_up_success event with no extra parameters.
                au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(analytics, "sign_up_success", "", null, null, null, new Tracker.TrackerType[]{Tracker.TrackerType.MoEngage}, null, 92, null);
            }
        }
    }

    public final void trackPageLoad() {
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // Mask 5 (binary 101) defaults the first and third arguments, leaving only the
            // Chartbeat set.
            au.com.obvelix.pubapps.analytics.Analytics.trackPageLoad$default(analytics, null, this.chartbeatTrackers, null, 5, null);
        }
    }

    @Override
    public void trackAction(Analytics.TrackableAction trackableAction) {
        Intrinsics.checkNotNullParameter(trackableAction, "trackableAction");
    }

    @Override
    public void trackPageView(String pageName, HashMap dimensionMap, boolean useCache) {
        Intrinsics.checkNotNullParameter(pageName, "pageName");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // The screen goes to the otherValues() tracker set, with the dimension map attached
            // under the Global tracker type.
            analytics.trackScreen(pageName, this.moEngageTrackers, (builder, flag) -> trackGlobalView(dimensionMap, builder, flag));
        }
    }

    @Override
    public void trackEvent(String category, String action, String label, Long value, String hitType, HashMap dimensionMap) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // trackBehaviour takes hitType before value, the reverse of this method's parameter
            // order.
            analytics.trackBehaviour(category, action, label, hitType, value, this.moEngageTrackers, (builder, flag) -> trackGlobalEvent(dimensionMap, builder, flag));
        }
    }

    @Override
    public void trackBasicEvent(String category, String action, HashMap dimensionMap) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(dimensionMap, "dimensionMap");
        // Delegates with label, value and hitType all null, so the call reaches the same tracker
        // set as trackEvent.
        trackEvent(category, action, null, null, null, dimensionMap);
    }

    @Override
    public void trackEventWithProperties(String category, String action, HashMap metadataDimensionMap, EventProperties customProperties) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(metadataDimensionMap, "metadataDimensionMap");
        Intrinsics.checkNotNullParameter(customProperties, "customProperties");
        // Both arguments are converted before the null check in trackCustomEvent, so the
        // conversion runs even without a wrapped analytics.
        trackCustomEvent(category, action, MapConverterKt.toMap(metadataDimensionMap), CustomPropertiesMapper.toEventData(customProperties));
    }

    @Override
    public void logFirebaseEvent(String event, Map firebaseParams) {
        Intrinsics.checkNotNullParameter(event, "event");
        Map mappedParams;
        // A null map, or a null entry set, gives an empty parameter map, and the event is still
        // sent.
        if (firebaseParams != null) {
            Set entrySet = firebaseParams.entrySet();
            if (entrySet != null) {
                // Keep only the entries whose upper-cased key is a known analytics key
                Collection pairs = new ArrayList<>();
                for (Map.Entry entry : (Iterable<Map.Entry>) entrySet) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    Map keysByName = AnalyticsKey.Companion.byName();
                    // Locale.ROOT keeps upper-casing independent of the device locale. For
                    // example, a key "url" becomes "URL" in every locale before the lookup; keys
                    // with no match are dropped.
                    String upperKey = key.toUpperCase(Locale.ROOT);
                    AnalyticsKey analyticsKey = (AnalyticsKey) keysByName.get(upperKey);
                    Pair pair;
                    if (analyticsKey != null) {
                        pair = PairBuilder.to(analyticsKey, value);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        pairs.add(pair);
                    }
                }
                // If two keys map to the same AnalyticsKey, for example "url" and "URL", the pair
                // added later wins in the resulting map.
                mappedParams = MapsKt.toMap(pairs);
                if (mappedParams == null) {
                    mappedParams = MapsKt.emptyMap();
                }
            } else {
                mappedParams = MapsKt.emptyMap();
            }
        } else {
            mappedParams = MapsKt.emptyMap();
        }
        Map trackedParams = mappedParams;
        au.com.obvelix.pubapps.analytics.Analytics analytics = this.analytics;
        if (analytics != null) {
            // The filtered parameters go only to Firebase, with the event name as category and an
            // empty action.
            au.com.obvelix.pubapps.analytics.Analytics.trackEvent$default(analytics, event, "", null, null, null, new Tracker.TrackerType[]{Tracker.TrackerType.Firebase}, (builder, flag) -> trackFirebaseEvent(trackedParams, builder, flag), 28, null);
        }
    }
}
