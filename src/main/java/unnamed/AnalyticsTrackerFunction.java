/*
 * Adapts a two-argument Kotlin function call into a call to
 * AnalyticsTrackerAdapter.trackViewBridge, passing along the captured adapter and parameter map.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.tracker.Tracker.TrackerSettings;

import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class AnalyticsTrackerFunction implements Function2 {
    public final AnalyticsTrackerAdapter owner;
    public final Map params;

    public AnalyticsTrackerFunction(AnalyticsTrackerAdapter analyticsTrackerAdapter, Map map) {
        this.owner = analyticsTrackerAdapter;
        this.params = map;
    }

    @Override
    public final Object invoke(Object settings, Object flag) {
        // The arguments are cast without checks, so they must be a TrackerSettings and a Boolean.
        return AnalyticsTrackerAdapter.trackViewBridge(this.owner, this.params, (TrackerSettings) settings, (Boolean) flag);
    }
}
