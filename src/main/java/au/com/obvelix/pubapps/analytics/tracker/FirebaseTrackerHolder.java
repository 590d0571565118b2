/*
 * Sends analytics events and screen views to Firebase Analytics. FirebaseTracker gets its
 * FirebaseAnalytics lazily on first use through provideAnalytics, which needs the app context;
 * when that context is missing the tracker holds null and its logging calls do nothing. trackEvent
 * packs category, action, label, value and property, plus normalized params, into one
 * event_analytics event when an action is given; otherwise it logs under the event name itself.
 * trackScreen builds a screen_view_analytics bundle with the screen name and, when there is a
 * current activity, that activity's class. Params in both go through
 * TrackerUtilsKt.normalizeParams, so the interceptor can reshape them.
 */
package au.com.obvelix.pubapps.analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import au.com.obvelix.pubapps.analytics.Analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.LinkedHashMap;
import java.util.Map;

import androidx.core.os.BundleKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import unnamed.TestAppContextHolder;
import unnamed.ContextKtKt;
import kotlin.Unit;

/**
 * Stateless singleton; FirebaseTracker does the work.
 */
public final class FirebaseTrackerHolder {
    public static final FirebaseTrackerHolder INSTANCE = new FirebaseTrackerHolder();

    private FirebaseTrackerHolder() {
    }

    public static final class FirebaseTracker implements BehaviourTracker {
        /**
         * Returned by getInterceptor, so normalizeParams consults it.
         */
        private final Analytics.Interceptor interceptor;
        /**
         * Computed on the first getAnalytics call; Kotlin lazy keeps that result, null included,
         * from then on.
         */
        private final Lazy<FirebaseAnalytics> firebaseLazy;

        public FirebaseTracker(Analytics.Interceptor interceptor) {
            this.interceptor = interceptor;
            this.firebaseLazy = LazyKt.lazy(FirebaseTracker::provideAnalytics);
        }

        private final FirebaseAnalytics getAnalytics() {
            return this.firebaseLazy.getValue();
        }

        private static final FirebaseAnalytics createAnalytics() {
            // Without an app context no Firebase instance is made.
            Context context = TestAppContextHolder.getAppContext();
            if (context != null) {
                // Initialises the default FirebaseApp before asking for its analytics instance.
                FirebaseApp.initializeApp(context);
                return FirebaseAnalytics.getInstance(context);
            }
            return null;
        }

        private static Bundle toBundle(Map map) {
            // Each map entry becomes a Pair, and bundleOf puts them all into one Bundle.
            return BundleKt.bundleOf((Pair[]) MapsKt.toList(map).toArray(new Pair[0]));
        }

        // Entry point for the lazy initializer.
        public static FirebaseAnalytics provideAnalytics() {
            return createAnalytics();
        }

        /**
         * Returns null when nothing was logged because there is no instance, and Unit after
         * logging; a null map logs the event with no params.
         */
        private final Unit logEvent(String eventName, Map map) {
            FirebaseAnalytics analytics = getAnalytics();
            if (analytics == null) {
                return null;
            }
            analytics.logEvent(eventName, map != null ? toBundle(map) : null);
            return Unit.INSTANCE;
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void trackEvent(String name, String action, String label, String property, Number value, Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // A null or empty action skips the wrapped event and goes straight to the plain-name
            // event.
            if (action != null && action.length() > 0) {
                Map eventParams = new LinkedHashMap();
                eventParams.put("event_category", name);
                eventParams.put("event_action", action);
                if (label != null) {
                    eventParams.put("event_label", label);
                }
                if (value != null) {
                    // Stored as a long, so 2.7 becomes 2.
                    eventParams.put("event_value", Long.valueOf(value.longValue()));
                }
                if (property != null) {
                    eventParams.put("event_property", property);
                }
                // Added after the fixed keys, so a param named event_label replaces the one set
                // above.
                Map normalizeParams = TrackerUtilsKt.normalizeParams(this, map);
                if (normalizeParams != null) {
                    eventParams.putAll(normalizeParams);
                }
                // Non-null means the wrapped event went out; otherwise fall through to logging
                // under name.
                if (logEvent("event_analytics", eventParams) != null) {
                    return;
                }
            }
            logEvent(name, TrackerUtilsKt.normalizeParams(this, map));
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void trackScreen(String name, Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", name);
            // screen_class is added, and the current screen set, only when the context yields a
            // current activity.
            Context context = TestAppContextHolder.getAppContext();
            if (context != null) {
                Activity currentActivity = ContextKtKt.getCurrentActivity(context);
                if (currentActivity != null) {
                    FirebaseAnalytics analytics = getAnalytics();
                    if (analytics != null) {
                        analytics.setCurrentScreen(currentActivity, name, (String) null);
                    }
                    bundle.putString("screen_class", currentActivity.getClass().getName());
                }
            }
            Map normalizeParams = TrackerUtilsKt.normalizeParams(this, map);
            if (normalizeParams != null) {
                // Merged last, so a param keyed screen_name overrides the name put above.
                bundle.putAll(toBundle(normalizeParams));
            }
            FirebaseAnalytics analytics = getAnalytics();
            if (analytics != null) {
                analytics.logEvent("screen_view_analytics", bundle);
            }
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void release() {
            // Left to BehaviourTracker's default, as are registerTransform and trackParams below.
            BehaviourTracker.super.release();
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public Analytics.Interceptor getInterceptor() {
            return this.interceptor;
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public Tracker.TrackerType getTrackerType() {
            return Tracker.TrackerType.Firebase;
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void registerTransform(boolean allowed, Class type, Function1 transform) {
            BehaviourTracker.super.registerTransform(allowed, type, transform);
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void trackParams(boolean allowed, Map params) {
            BehaviourTracker.super.trackParams(allowed, params);
        }
    }
}
