/*
 * Carries an event time and media load data so a ListenerSet can deliver them later; invoke hands
 * both, with the listener, to DefaultAnalyticsCollector.q.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaLoadEvent implements ListenerSet.Event {

    public final AnalyticsListener.EventTime eventTime;

    public final MediaLoadData loadData;

    public MediaLoadEvent(AnalyticsListener.EventTime eventTime, MediaLoadData loadData) {
        this.eventTime = eventTime;
        this.loadData = loadData;
    }

    @Override
    public final void invoke(Object obj) {
        // The listener must be an AnalyticsListener, otherwise the cast throws ClassCastException.
        DefaultAnalyticsCollector.q(this.eventTime, this.loadData, (AnalyticsListener) obj);
    }
}
