/*
 * Binds an event time and media load data into a ListenerSet.Event. When invoked with a listener,
 * it casts that listener to AnalyticsListener and passes all three to DefaultAnalyticsCollector.E.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaLoadEvent2 implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final MediaLoadData mediaLoadData;

    public MediaLoadEvent2(AnalyticsListener.EventTime eventTime, MediaLoadData mediaLoadData) {
        this.eventTime = eventTime;
        this.mediaLoadData = mediaLoadData;
    }

    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.E(this.eventTime, this.mediaLoadData, (AnalyticsListener) obj);
    }
}
