/*
 * Writes tracker callbacks to Logcat as text rather than to an analytics service. VendorTracker
 * turns each behaviour or impression callback into a lambda, which logMessage runs only when level
 * is a valid Android priority; the text then goes to Logcat under the tag VendorTracker. The
 * format helpers share one layout: a header line naming the callback and the event or screen, then
 * one indented key: value line per normalized param. Public static *Log methods return the same
 * text to callers outside the class, and getTrackerType reports whichever vendor type was passed
 * in.
 */
package au.com.obvelix.pubapps.analytics.tracker;

import au.com.obvelix.pubapps.analytics.Analytics;

import java.util.Map;
import java.util.Set;

import android.util.Log;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;


/**
 * Stateless singleton whose only role is to hold VendorTracker.
 */
public final class TrackerFactory {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    private TrackerFactory() {
    }

    /**
     * Log-only tracker. Each callback builds a text message and writes it through android.util.Log
     * at the chosen level.
     */
    public static final class VendorTracker implements BehaviourTracker, ImpressionTracker {
        /**
         * Android Log priority; outside 2..7 nothing is logged, so for example 0 silences the
         * tracker.
         */
        private final int level;
        /**
         * Reported by getTrackerType; the log tag does not use it.
         */
        private final Tracker.TrackerType vendor;

        public VendorTracker(Tracker.TrackerType vendor, int level) {
            Intrinsics.checkNotNullParameter(vendor, "vendor");
            this.vendor = vendor;
            this.level = level;
        }

        // Logs the built message at the configured Android log level (2 = verbose .. 7 = assert).
        private final void logMessage(Function0<String> buildMessage) {
            // The range check runs before buildMessage is invoked, so messages and their normalized
            // params are never built when the tracker is silenced.
            if (this.level >= Log.VERBOSE && this.level <= Log.ASSERT) {
                // The tag is the class's simple name, the same for every vendor.
                String simpleName = VendorTracker.class.getSimpleName();
                Intrinsics.checkNotNullExpressionValue(simpleName, "getSimpleName(...)");
                String message = buildMessage.invoke();
                // Example: level 4 equals Log.INFO, so the message goes through Log.i.
                switch (this.level) {
                    case Log.VERBOSE:
                        Log.v(simpleName, message);
                        return;
                    case Log.DEBUG:
                        Log.d(simpleName, message);
                        return;
                    case Log.INFO:
                        Log.i(simpleName, message);
                        return;
                    case Log.WARN:
                        Log.w(simpleName, message);
                        return;
                    case Log.ERROR:
                        Log.e(simpleName, message);
                        return;
                    case Log.ASSERT:
                        Log.wtf(simpleName, message);
                        return;
                    default:
                        return;
                }
            }
        }

        /**
         * Example: name home with params {section=news} gives "endImpression: name=home" then "
         * section: news", each line ending in a newline. Keys are cast to String, which holds when
         * normalizeParams lowercases dimension names.
         */
        private static final String formatEndImpression(String name, VendorTracker vendorTracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("endImpression: name=" + name + "\n");
            Map normalizeParams = TrackerUtilsKt.normalizeParams(vendorTracker, map);
            if (normalizeParams != null) {
                // Entries come in map order; without an interceptor payload normalizeParams builds
                // a LinkedHashMap, which keeps insertion order.
                for (Map.Entry entry : (Set<Map.Entry>) normalizeParams.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        /**
         * Same layout under a pauseImpression header.
         */
        private static final String formatPauseImpression(String name, VendorTracker vendorTracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("pauseImpression: name=" + name + "\n");
            Map normalizeParams = TrackerUtilsKt.normalizeParams(vendorTracker, map);
            if (normalizeParams != null) {
                for (Map.Entry entry : (Set<Map.Entry>) normalizeParams.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        /**
         * Same layout under a startImpression header; trackView uses it.
         */
        private static final String formatStartImpression(String name, VendorTracker vendorTracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("startImpression: name=" + name + "\n");
            Map normalizeParams = TrackerUtilsKt.normalizeParams(vendorTracker, map);
            if (normalizeParams != null) {
                for (Map.Entry entry : (Set<Map.Entry>) normalizeParams.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        /**
         * Label and property are appended only when non-null, and no numeric value ever appears.
         * Example: name video, action play, property hd gives "trackEvent: name=video,
         * action=play, property=hd" and a newline; a null action prints as action=null.
         */
        private static final String formatTrackEvent(String name, String action, String label, String property, VendorTracker vendorTracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("trackEvent: name=" + name + ", action=" + action);
            if (label != null) {
                sb.append(", label=" + label);
            }
            if (property != null) {
                sb.append(", property=" + property);
            }
            sb.append("\n");
            Map normalizeParams = TrackerUtilsKt.normalizeParams(vendorTracker, map);
            if (normalizeParams != null) {
                for (Map.Entry entry : (Set<Map.Entry>) normalizeParams.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        /**
         * Same layout under a trackView header; trackScreen uses it, not trackView.
         */
        private static final String formatTrackView(String name, VendorTracker vendorTracker, Map map) {
            StringBuilder sb = new StringBuilder();
            sb.append("trackView: name=" + name + "\n");
            Map normalizeParams = TrackerUtilsKt.normalizeParams(vendorTracker, map);
            if (normalizeParams != null) {
                for (Map.Entry entry : (Set<Map.Entry>) normalizeParams.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void registerTransform(boolean allowed, Class type, Function1 transform) {
            // Delegates to BehaviourTracker's default, as does trackParams.
            BehaviourTracker.super.registerTransform(allowed, type, transform);
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void trackParams(boolean allowed, Map params) {
            BehaviourTracker.super.trackParams(allowed, params);
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public Tracker.TrackerType getTrackerType() {
            return this.vendor;
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.BehaviourTracker
        public void trackScreen(String name, Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Screen views are logged with the trackView header.
            logMessage(() -> formatTrackView(name, this, map));
        }

        /**
         * These public static wrappers return exactly what the private formatters build, without
         * any check of the log level.
         */
        public static String trackEventLog(String name, String action, String label, String property, VendorTracker vendorTracker, Map map) {
            return formatTrackEvent(name, action, label, property, vendorTracker, map);
        }

        public static String startImpressionLog(String name, VendorTracker vendorTracker, Map map) {
            return formatStartImpression(name, vendorTracker, map);
        }

        public static String endImpressionLog(String name, VendorTracker vendorTracker, Map map) {
            return formatEndImpression(name, vendorTracker, map);
        }

        public static String trackViewLog(String name, VendorTracker vendorTracker, Map map) {
            return formatTrackView(name, vendorTracker, map);
        }

        public static String pauseImpressionLog(String name, VendorTracker vendorTracker, Map map) {
            return formatPauseImpression(name, vendorTracker, map);
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.BehaviourTracker
        public void trackEvent(String name, String action, String label, String property, Number value, Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // The value argument is not passed on, so it never reaches the log.
            logMessage(() -> formatTrackEvent(name, action, label, property, this, map));
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.ImpressionTracker
        public void onViewLeft(String name, Map map) {
            // Name is not null-checked here; a null name prints as name=null.
            logMessage(() -> formatEndImpression(name, this, map));
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.ImpressionTracker
        public void trackView(String name, Map map) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Impression starts use the startImpression header, not trackView.
            logMessage(() -> formatStartImpression(name, this, map));
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.ImpressionTracker
        public void onUserInteraction(String action, Map map) {
            // Handled by ImpressionTracker's default, not through logMessage.
            ImpressionTracker.super.onUserInteraction(action, map);
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.ImpressionTracker
        public void onPause(String name, Map map) {
            // As in onViewLeft, a null name prints as name=null.
            logMessage(() -> formatPauseImpression(name, this, map));
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void release() {
            BehaviourTracker.super.release();
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public Analytics.Interceptor getInterceptor() {
            // Uses the interface default, so normalizeParams sees whatever interceptor that
            // returns.
            return BehaviourTracker.super.getInterceptor();
        }
    }
}
