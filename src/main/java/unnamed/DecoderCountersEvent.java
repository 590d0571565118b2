/*
 * Binds an event time and decoder counters into a ListenerSet.Event. When invoked with a listener,
 * it casts that listener to AnalyticsListener and passes it with both values to
 * DefaultAnalyticsCollector.b.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;

public final class DecoderCountersEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final DecoderCounters decoderCounters;

    public DecoderCountersEvent(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters) {
        this.eventTime = eventTime;
        this.decoderCounters = decoderCounters;
    }

    public final void invoke(Object obj) {
        DefaultAnalyticsCollector.b(this.eventTime, this.decoderCounters, (AnalyticsListener) obj);
    }
}
