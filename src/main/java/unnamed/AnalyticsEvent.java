/*
 * Bundles an event time, a format and a decoder reuse evaluation so that a ListenerSet can replay
 * them to each registered listener. Its invoke passes the three captured values, together with the
 * listener, to DefaultAnalyticsCollector.g0.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEvent implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Format format;
    public final DecoderReuseEvaluation reuseEvaluation;

    public AnalyticsEvent(AnalyticsListener.EventTime eventTime, Format format, DecoderReuseEvaluation reuseEvaluation) {
        this.eventTime = eventTime;
        this.format = format;
        this.reuseEvaluation = reuseEvaluation;
    }

    @Override
    public final void invoke(Object listener) {
        // The cast assumes every listener in the set is an AnalyticsListener; any other type
        // throws ClassCastException here.
        DefaultAnalyticsCollector.g0(this.eventTime, this.format, this.reuseEvaluation, (AnalyticsListener) listener);
    }
}
