package au.com.obvelix.pubapps.analytics.tracker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import au.com.obvelix.pubapps.analytics.Analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.b0;
import kotlin.jvm.functions.Function1;

import unnamed.ContextProvider;
import unnamed.ContextUtilsKt;
import unnamed.FirebaseAnalyticsFactory;
import unnamed.LazyFactory;
import unnamed.UnitObject;
import unnamed.j12;
import unnamed.v17;

public final class FirebaseTrackerHolder {
    public static final FirebaseTrackerHolder INSTANCE = new FirebaseTrackerHolder();

    private FirebaseTrackerHolder() {
    }

    public static final class FirebaseTracker implements BehaviourTracker {
        private final Analytics.Interceptor interceptor;
        private final Lazy<FirebaseAnalytics> firebaseLazy;

        public FirebaseTracker(Analytics.Interceptor interceptor) {
            this.interceptor = interceptor;
            // The Firebase instance is obtained through the lazy on first use, not when the
            // tracker is built.
            this.firebaseLazy = LazyFactory.create(new FirebaseAnalyticsFactory());
        }

        private final FirebaseAnalytics getAnalytics() {
            return (FirebaseAnalytics) this.firebaseLazy.getValue();
        }

        private static final FirebaseAnalytics createAnalytics() {
            Context context = ContextProvider.getContext();
            // With no context there is no instance, and every log call then becomes a no-op.
            if (context != null) {
                // The default app is initialized first because getInstance depends on it.
                FirebaseApp.initializeApp(context);
                return FirebaseAnalytics.getInstance(context);
            }
            return null;
        }

        // Entry point for the lazy initializer.
        public static FirebaseAnalytics provideAnalytics() {
            return createAnalytics();
        }

        private final UnitObject logEvent(String eventName, Map map) {
            FirebaseAnalytics analytics = getAnalytics();
            // A null return means nothing was logged; onEvent relies on that to fall back.
            if (analytics == null) {
                return null;
            }
            analytics.logEvent(eventName, map != null ? j12.b(map, null, 1, null) : null);
            return UnitObject.INSTANCE;
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void onEvent(String name, String action, String label, String property, Long value, Map map) {
            v17.h(name, "name");
            // A non-empty action sends one "event_analytics" event. Otherwise the name itself
            // becomes the event name below.
            if (action != null && action.length() > 0) {
                Map eventParams = b0.c();
                eventParams.put("event_category", name);
                eventParams.put("event_action", action);
                if (label != null) {
                    eventParams.put("event_label", label);
                }
                if (value != null) {
                    eventParams.put("event_value", Long.valueOf(value.longValue()));
                }
                if (property != null) {
                    eventParams.put("event_property", property);
                }
                Map normalizeParams = TrackerUtilsKt.normalizeParams(this, map);
                if (normalizeParams != null) {
                    // These are added after the built keys, so a normalized param with the same
                    // key replaces that entry.
                    eventParams.putAll(normalizeParams);
                }
                // Returns only if the event was logged. With no analytics it falls through to a
                // second attempt that also logs nothing.
                if (logEvent("event_analytics", b0.b(eventParams)) != null) {
                    return;
                }
            }
            logEvent(name, TrackerUtilsKt.normalizeParams(this, map));
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void onScreen(String name, Map map) {
            v17.h(name, "name");
            Bundle bundle = new Bundle();
            bundle.putString("screen_name", name);
            Context context = ContextProvider.getContext();
            if (context != null) {
                // screen_class is set only when a current activity is found.
                Activity currentActivity = ContextUtilsKt.getCurrentActivity(context);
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
                // These are added after screen_name, so a param with the same key replaces it.
                bundle.putAll(j12.b(normalizeParams, null, 1, null));
            }
            FirebaseAnalytics analytics2 = getAnalytics();
            if (analytics2 != null) {
                // Sent as a custom event; screen_name stays in the bundle even without a context.
                analytics2.logEvent("screen_view_analytics", bundle);
            }
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void release() {
            BehaviourTracker.super.release();
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public Analytics.Interceptor getInterceptor() {
            return this.interceptor;
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public Tracker.TrackerType getVendor() {
            return Tracker.TrackerType.Firebase;
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void applyTo(boolean z, Class cls, Function1 function1) {
            BehaviourTracker.super.applyTo(z, cls, function1);
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void configure(boolean z, Map map) {
            BehaviourTracker.super.configure(z, map);
        }
    }
}
