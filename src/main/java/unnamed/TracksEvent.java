/*
 * Holds one event time and one Tracks value so that a ListenerSet can deliver the same pair to
 * each listener: invoke casts the listener to AnalyticsListener and passes it with both values to
 * DefaultAnalyticsCollector.T.
 */
package unnamed;

import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TracksEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Tracks tracks;

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.T(this.eventTime, this.tracks, (AnalyticsListener) obj);
    }

    public TracksEvent(AnalyticsListener.EventTime eventTime, Tracks tracks) {
        this.eventTime = eventTime;
        this.tracks = tracks;
    }
}
