/*
 * Helpers shared by trackers: a checked cast, a consent check and param normalization, the last
 * two driven by the tracker's interceptor when it has one. isTrackingAllowed reads the global GDPR
 * policy, and normalizeParams hands the interceptor a copy of the params.
 */
package au.com.obvelix.pubapps.analytics.tracker;

import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;


public abstract class TrackerUtilsKt {
    public static final <T> T castOrNull(Class<T> cls, Object obj) {
        Intrinsics.checkNotNullParameter(cls, "<this>");
        // A null obj is never an instance, so it also gives null.
        if (cls.isInstance(obj)) {
            return cls.cast(obj);
        }
        return null;
    }

    public static final boolean isTrackingAllowed(Tracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "<this>");
        GdprPolicy policy = Tracker.GdprPolicyHolder.getPolicy();
        // No policy counts as unrestricted.
        boolean isApplicable = policy != null ? policy.isRestricted() : false;
        Analytics.Interceptor interceptor = tracker.getInterceptor();
        if (interceptor != null) {
            return interceptor.isAllowed(isApplicable);
        }
        // Without an interceptor, tracking is allowed only when the policy is not restricted.
        if (isApplicable) {
            return false;
        }
        return true;
    }

    // Uses the interceptor's payload when it gives one; otherwise keys the values by lower-cased dimension name.
    public static final Map normalizeParams(Tracker tracker, Map map) {
        Intrinsics.checkNotNullParameter(tracker, "<this>");
        Analytics.Interceptor interceptor = tracker.getInterceptor();
        if (interceptor != null) {
            // A copy is passed so the interceptor's changes to it do not reach the caller's map.
            Map transformPayload = map != null ? interceptor.transform(new LinkedHashMap(map)) : null;
            if (transformPayload != null) {
                return transformPayload;
            }
        }
        LinkedHashMap linkedHashMap = null;
        if (map != null) {
            linkedHashMap = new LinkedHashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String name = ((Analytics.Dimension) entry.getKey()).getName();
                Locale locale = Locale.ROOT;
                // Locale.ROOT keeps the result independent of the device language; SCREEN_NAME
                // becomes screen_name, and of two names that lowercase alike the later value is
                // kept.
                String lowerCase = name.toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                linkedHashMap.put(lowerCase, entry.getValue());
            }
        }
        // Null only when map was null.
        return linkedHashMap;
    }
}
