/*
 * Holds the event time, the media item and the transition reason of one media item change, so a
 * ListenerSet can replay them to each listener. invoke casts the listener to AnalyticsListener and
 * hands all three values to DefaultAnalyticsCollector.J. A listener of any other type throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class MediaItemTransitionEvent implements ListenerSet.Event {
   public final AnalyticsListener.EventTime eventTime;
   public final MediaItem mediaItem;
   public final int transitionReason;

   public MediaItemTransitionEvent(AnalyticsListener.EventTime eventTime, MediaItem mediaItem, int transitionReason) {
      this.eventTime = eventTime;
      this.mediaItem = mediaItem;
      this.transitionReason = transitionReason;
   }

   @Override
   public void invoke(Object listener) {
      DefaultAnalyticsCollector.J(this.eventTime, this.mediaItem, this.transitionReason, (AnalyticsListener)listener);
   }
}
