package au.com.obvelix.pubapps.analytics.tracker;

import au.com.obvelix.pubapps.analytics.Analytics;

import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import unnamed.EndImpressionAction;
import unnamed.Logger2;
import unnamed.PauseImpressionAction;
import unnamed.StartImpressionAction;
import unnamed.TrackEventAction;
import unnamed.TrackViewAction;
import unnamed.v17;

public final class TrackerFactory {
    public static final TrackerFactory INSTANCE = new TrackerFactory();

    private TrackerFactory() {
    }

    /**
     * Log-only tracker. Each callback builds a text message and writes it through Logger2 at the
     * chosen level.
     */
    public static final class VendorTracker implements BehaviourTracker, ImpressionTracker {
        private final int level;
        private final Tracker.TrackerType vendor;

        /**
         * A level outside 2..7 silences this tracker entirely.
         */
        public VendorTracker(Tracker.TrackerType vendor, int level) {
            v17.h(vendor, "vendor");
            this.vendor = vendor;
            this.level = level;
        }

        // Logs the built message at the configured Android log level (2 = verbose .. 7 = assert).
        private final void logMessage(Function0<String> function0) {
            // The range check runs before function0 is invoked, so messages and their normalized
            // params are never built when the tracker is silenced.
            if (this.level >= 2 && this.level <= 7) {
                Logger2.Registry logger = Logger2.instance;
                String simpleName = VendorTracker.class.getSimpleName();
                v17.g(simpleName, "getSimpleName(...)");
                // Tagged with the class's simple name, "VendorTracker".
                Logger2.TrackerLogger tagLogger = logger.getLogger(simpleName);
                String message = (String) function0.invoke();
                switch (this.level) {
                    case 2:
                        tagLogger.verbose(message);
                        return;
                    case 3:
                        tagLogger.debug(message);
                        return;
                    case 4:
                        tagLogger.info(message);
                        return;
                    case 5:
                        tagLogger.warn(message);
                        return;
                    case 6:
                        tagLogger.error(message);
                        return;
                    case 7:
                        tagLogger.wtf(message);
                        return;
                    default:
                        return;
                }
            }
        }

        private static final String formatEndImpression(String name, VendorTracker vendorTracker, Map map) {
            StringBuilder sb = new StringBuilder();
            // Each line ends in a newline, and params follow indented by two spaces.
            sb.append("endImpression: name=" + name + "\n");
            Map normalizeParams = TrackerUtilsKt.normalizeParams(vendorTracker, map);
            if (normalizeParams != null) {
                for (Map.Entry entry : (Set<Map.Entry>) normalizeParams.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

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

        private static final String formatTrackEvent(String name, String action, String label, String property, VendorTracker vendorTracker, Map map) {
            StringBuilder sb = new StringBuilder();
            // Label and property are appended only when non-null. Action is always printed, and a
            // null one shows as "null".
            sb.append("trackEvent: name=" + name + ", action=" + action);
            if (label != null) {
                sb.append(", label=" + label);
            }
            if (property != null) {
                sb.append(", property=" + property);
            }
            Map normalizeParams = TrackerUtilsKt.normalizeParams(vendorTracker, map);
            if (normalizeParams != null) {
                for (Map.Entry entry : (Set<Map.Entry>) normalizeParams.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        private static final String formatTrackView(String name, VendorTracker vendorTracker, Map map) {
            StringBuilder sb = new StringBuilder();
            // Example with no interceptor: name "home" with one param section=news gives
            // "trackView: name=home\n  section: news\n".
            sb.append("trackView: name=" + name + "\n");
            Map normalizeParams = TrackerUtilsKt.normalizeParams(vendorTracker, map);
            if (normalizeParams != null) {
                for (Map.Entry entry : (Set<Map.Entry>) normalizeParams.entrySet()) {
                    sb.append("  " + ((String) entry.getKey()) + ": " + entry.getValue() + "\n");
                }
            }
            return sb.toString();
        }

        public void applyTo(boolean z, Class cls, Function1 function1) {
            BehaviourTracker.super.applyTo(z, cls, function1);
        }

        public void configure(boolean z, Map map) {
            BehaviourTracker.super.configure(z, map);
        }

        /**
         * The vendor is only reported; the tracker behaves the same for every kind.
         */
        public Tracker.TrackerType getVendor() {
            return this.vendor;
        }

        public void onScreen(String name, Map map) {
            v17.h(name, "name");
            logMessage(new TrackViewAction(name, this, map));
        }

        /**
         * Public wrapper so that code outside this class can build the event message.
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

        public void onEvent(String name, String action, String label, String property, Long value, Map map) {
            v17.h(name, "name");
            // The value is not passed on, so it never appears in the logged message.
            logMessage(new TrackEventAction(name, action, label, property, this, map));
        }

        public void onLeave(String name, Map map) {
            // The name is not checked here; a null name prints as "null".
            logMessage(new EndImpressionAction(name, this, map));
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.ImpressionTracker
        public void onImpression(String name, Map map) {
            // The name is checked for null before logging, unlike in onLeave and onPause.
            v17.h(name, "name");
            logMessage(new StartImpressionAction(name, this, map));
        }

        public void onInteraction(String action, Map map) {
            // Uses the interface default; this tracker writes no log line for it.
            ImpressionTracker.super.onInteraction(action, map);
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.ImpressionTracker
        public void onPause(String name, Map map) {
            logMessage(new PauseImpressionAction(name, this, map));
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public void release() {
            BehaviourTracker.super.release();
        }

        @Override // au.com.obvelix.pubapps.analytics.tracker.Tracker
        public Analytics.Interceptor getInterceptor() {
            // This tracker has no interceptor of its own and falls back to the interface default.
            return BehaviourTracker.super.getInterceptor();
        }
    }
}
