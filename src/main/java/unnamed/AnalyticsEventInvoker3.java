/*
 * Holds an event time and a millisecond value so a listener set can later hand each listener, with
 * both values, to a static DefaultAnalyticsCollector method.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker3 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long timeMs;

    public AnalyticsEventInvoker3(AnalyticsListener.EventTime eventTime, long timeMs) {
        this.eventTime = eventTime;
        this.timeMs = timeMs;
    }

    @Override
    public final void invoke(Object object) {
        // Each listener arrives as Object and is cast to AnalyticsListener.
        DefaultAnalyticsCollector.S(this.eventTime, this.timeMs, (AnalyticsListener)object);
    }
}
