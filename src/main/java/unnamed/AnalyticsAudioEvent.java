/*
 * Packages an event time and audio attributes as a ListenerSet event, so each delivery hands both
 * values and the receiving listener to a static DefaultAnalyticsCollector helper.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsAudioEvent implements ListenerSet.Event {

	public final AnalyticsListener.EventTime eventTime;
	public final AudioAttributes audioAttributes;

	public AnalyticsAudioEvent(AnalyticsListener.EventTime eventTime, AudioAttributes audioAttributes) {
		this.eventTime = eventTime;
		this.audioAttributes = audioAttributes;
	}

	@Override
	public final void invoke(Object listener) {
		// The cast throws ClassCastException if the set holds anything other than
		// AnalyticsListener objects.
		DefaultAnalyticsCollector.z(
				eventTime,
				audioAttributes,
				(AnalyticsListener) listener);
	}
}
