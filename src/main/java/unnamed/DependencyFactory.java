/*
 * Singleton factory that builds the analytics stack and a few related services from dependencies
 * the caller supplies, keeping no state between calls. The outputs feed each other.
 * createAnalyticsDefaults gives the AnalyticsHost that createAnalytics and
 * createUicomponentsAnalytics take. createAnalytics gives the Analytics that
 * createUicomponentsAnalytics wraps, and that wrapper is the analytics type createPaywallAnalytics
 * needs, so callers build them in that order. The GdprPolicy from createGdprPolicy is what
 * createAnalytics and createTrackingEligibility both take. Each method checks its arguments for
 * null before building anything.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.obvelix.pubapps.access.Access;
import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;
import au.com.obvelix.pubapps.analytics.tracker.Chartbeat;
import au.com.obvelix.pubapps.analytics.tracker.FirebaseTrackerHolder;
import au.com.obvelix.pubapps.analytics.tracker.Ipsos;
import au.com.obvelix.pubapps.analytics.tracker.MoEngage2;
import au.com.obvelix.pubapps.analytics.tracker.Snowplow;
import au.com.obvelix.pubapps.analytics.tracker.Tracker;
import au.com.obvelix.pubapps.analytics.tracker.TrackerFactory;
import au.com.obvelix.pubapps.core.network.Network;

import com.calbevel.ink.metro.analytics.AnalyticsAdapter;
import com.calbevel.ink.metro.module.paywall.analytics.PaywallAnalytics;
import com.calbevel.ink.metro.module.paywall.analytics.PaywallAnalyticsImpl;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import uicomponents.common.TrackingEligibility;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.core.repository.NuidRepository;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DependencyFactory {

    public static final DependencyFactory INSTANCE = new DependencyFactory();

    /**
     * Hands the Analytics to AnalyticsAdapter.Factory.createAdapter and returns its result
     * unchanged.
     */
    public final AnalyticsAdapter createAnalyticsAdapter(Analytics analytics) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        return AnalyticsAdapter.Factory.createAdapter(analytics);
    }

    /**
     * Packs the six collaborators into a DimensionDefaults, returned as the AnalyticsHost that
     * createAnalytics and createUicomponentsAnalytics consume.
     */
    public final Analytics.AnalyticsHost createAnalyticsDefaults(
            DeviceInfo deviceInfo,
            BaseConfigRepository configRepository,
            Access access,
            NuidRepository nuidRepository,
            Network network,
            CoroutineScope coroutineScope
    ) {
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(configRepository, "configRepository");
        Intrinsics.checkNotNullParameter(access, "access");
        Intrinsics.checkNotNullParameter(nuidRepository, "nuidRepository");
        Intrinsics.checkNotNullParameter(network, "network");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        return new DimensionDefaults(deviceInfo, configRepository, access, nuidRepository, network, coroutineScope);
    }

    public final GdprPolicy createGdprPolicy() {
        return GdprPolicy.Factory2.createDefault();
    }

    /**
     * Returns Network.Companion.getInstance() whatever context is given, though a null context
     * still throws at the check.
     */
    public final Network createNetwork(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return Network.Companion.getInstance();
    }

    /**
     * Takes the uicomponents Analytics produced by createUicomponentsAnalytics, not the Analytics
     * class imported here.
     */
    public final PaywallAnalytics createPaywallAnalytics(BaseEntitlementInteractor entitlementInteractor, uicomponents.common.base.Analytics analytics) {
        Intrinsics.checkNotNullParameter(entitlementInteractor, "entitlementInteractor");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        return new PaywallAnalyticsImpl(entitlementInteractor, analytics);
    }

    public final Analytics createAnalytics(
            SharedPreferences sharedPreferences,
            FeatureFlagManager featureFlagManager,
            Analytics.AnalyticsHost defaults,
            GdprPolicy gdprPolicy
    ) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(featureFlagManager, "featureFlagManager");
        Intrinsics.checkNotNullParameter(defaults, "defaults");
        Intrinsics.checkNotNullParameter(gdprPolicy, "gdprPolicy");
        // Builds a fixed list of six trackers. The Snowplow tracker's SharedPrefsStorage and the
        // ChartbeatStorage both wrap the same SharedPreferences, and the MoEngage tracker reads
        // flags through a FeatureFlagSource over featureFlagManager. Each call creates new tracker
        // objects, so two calls give two independent Analytics instances.
        List trackers = CollectionsKt.listOf(new Tracker[]{
                new TrackerFactory.VendorTracker(
                        Tracker.TrackerType.Global,
                        3
                ),
                new Snowplow.SnowplowTracker(
                        null,
                        new Snowplow.SnowplowConfig(),
                        new SharedPrefsStorage(sharedPreferences)
                ),
                new MoEngage2.MoEngageTracker(
                        new MoEngage2.Config(),
                        new FeatureFlagSource(featureFlagManager)
                ),
                new FirebaseTrackerHolder.FirebaseTracker(
                        new AnalyticsPropertyInterceptor()
                ),
                new Chartbeat.ChartbeatTracker(
                        new Chartbeat.Config(),
                        new ChartbeatStorage(sharedPreferences)
                ),
                new Ipsos.IpsosTracker(
                        true,
                        false,
                        new Ipsos.Config(),
                        null
                )
        });

        // Trackers, host and policy go into one Analytics; passing the same GdprPolicy to
        // createTrackingEligibility keeps both on one policy object.
        return new Analytics(
                trackers,
                defaults,
                gdprPolicy
        );
    }

    /**
     * Wraps the Analytics from createAnalytics in a TrackingAnalytics with the same host; the
     * constructor takes renewed first and defaults second.
     */
    public final uicomponents.common.base.Analytics createUicomponentsAnalytics(
            Analytics.AnalyticsHost defaults,
            Analytics renewed
    ) {
        Intrinsics.checkNotNullParameter(defaults, "defaults");
        Intrinsics.checkNotNullParameter(renewed, "renewed");
        return new TrackingAnalytics(renewed, defaults);
    }

    public final TrackingEligibility createTrackingEligibility(GdprPolicy gdprPolicy) {
        Intrinsics.checkNotNullParameter(gdprPolicy, "gdprPolicy");
        return new TrackingEligibilityImpl(gdprPolicy);
    }

}
