/*
 * Deferred listener event: holds an event time and playback parameters so a ListenerSet can
 * deliver them later. invoke casts each listener to AnalyticsListener and passes all three to
 * DefaultAnalyticsCollector's static method Z.
 */
package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackParametersEvent implements ListenerSet.Event {

    public final PlaybackParameters playbackParameters;

    public final AnalyticsListener.EventTime eventTime;

    public PlaybackParametersEvent(AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters)  {
        this.eventTime = eventTime;
        this.playbackParameters = playbackParameters;
    }

    @Override
    public final void invoke(Object listener) {
        DefaultAnalyticsCollector.Z(this.eventTime, this.playbackParameters, (AnalyticsListener)listener);
    }
}
