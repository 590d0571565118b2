/*
 * Captures an event time and a long value so they can be delivered to each listener of a
 * ListenerSet: invoke casts the listener to AnalyticsListener and passes it, with both stored
 * values, to the collector's static C method.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventDispatch implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final long value;

    public AnalyticsEventDispatch(AnalyticsListener.EventTime eventTime, long value) {
        this.eventTime = eventTime;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.C(this.eventTime, this.value, (AnalyticsListener) obj);
    }
}
