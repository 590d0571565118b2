/*
 * Wraps an event time and a Tracks value as a listener-set event. When the set invokes it for a
 * listener, it casts that listener to AnalyticsListener and passes all three to
 * DefaultAnalyticsCollector's static method R.
 */
package unnamed;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsTracksEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Tracks tracks;

    public AnalyticsTracksEvent(AnalyticsListener.EventTime eventTime, Tracks tracks) {
        this.eventTime = eventTime;
        this.tracks = tracks;
    }

    @Override
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.R(this.eventTime, this.tracks, (AnalyticsListener) obj);
    }
}
