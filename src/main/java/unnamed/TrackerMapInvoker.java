/*
 * Passes the captured map, together with the tracker settings and Boolean the function is invoked
 * with, to TrackingAnalytics.applyTrackerSettings, and returns that call's result.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.tracker.Tracker;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class TrackerMapInvoker implements Function2 {
    public final Map function;

    public TrackerMapInvoker(Map map) {
        this.function = map;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return TrackingAnalytics.applyTrackerSettings(this.function, (Tracker.TrackerSettings) obj, (Boolean) obj2);
    }
}
