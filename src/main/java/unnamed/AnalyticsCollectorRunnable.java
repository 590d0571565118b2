/*
 * Wraps a DefaultAnalyticsCollector as a Runnable. Its run method passes that collector to the
 * collector class's static h0 method, so the call can go to anything that takes a Runnable.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;

public final class AnalyticsCollectorRunnable implements Runnable {
    public final DefaultAnalyticsCollector collector;

    public AnalyticsCollectorRunnable(DefaultAnalyticsCollector defaultAnalyticsCollector) {
        this.collector = defaultAnalyticsCollector;
    }

    public final void run() {
        DefaultAnalyticsCollector.h0(this.collector);
    }
}
