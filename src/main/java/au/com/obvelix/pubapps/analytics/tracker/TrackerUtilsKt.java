package au.com.obvelix.pubapps.analytics.tracker;

import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.b0;

import unnamed.v17;

public abstract class TrackerUtilsKt {
    public static final Object castOrNull(Class cls, Object obj) {
        v17.h(cls, "<this>");
        // isInstance is false for null, so a null obj always yields null.
        if (cls.isInstance(obj)) {
            return obj;
        }
        return null;
    }

    public static final boolean isTrackingAllowed(Tracker tracker) {
        v17.h(tracker, "<this>");
        GdprPolicy policy = Tracker.Companion.getGdprPolicy();
        // A missing policy counts as not applicable.
        boolean isApplicable = policy != null ? policy.isApplicable() : false;
        Analytics.Interceptor interceptor = tracker.getInterceptor();
        if (interceptor != null) {
            // When an interceptor exists it alone decides, given whether GDPR applies.
            return interceptor.shouldIntercept(isApplicable);
        }
        // Without an interceptor, tracking is allowed only where GDPR does not apply.
        if (isApplicable) {
            return false;
        }
        return true;
    }

    // Uses the interceptor's payload when it gives one; otherwise keys the values by lower-cased dimension name.
    public static final Map normalizeParams(Tracker tracker, Map map) {
        v17.h(tracker, "<this>");
        Analytics.Interceptor interceptor = tracker.getInterceptor();
        if (interceptor != null) {
            Map transformPayload = interceptor.transformPayload(map);
            // A null payload falls back to the default renaming below.
            if (transformPayload != null) {
                return transformPayload;
            }
        }
        LinkedHashMap linkedHashMap = null;
        if (map != null) {
            linkedHashMap = new LinkedHashMap(b0.e(map.size()));
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                String name = ((Analytics.Dimension) entry.getKey()).getName();
                Locale locale = Locale.ROOT;
                // Locale.ROOT keeps lower-casing independent of the device locale. Dimensions that
                // lower-case alike overwrite each other, and the last one wins.
                String lowerCase = name.toLowerCase(locale);
                v17.g(lowerCase, "toLowerCase(...)");
                linkedHashMap.put(lowerCase, entry.getValue());
            }
        }
        return linkedHashMap;
    }
}
