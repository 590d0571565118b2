/*
 * Holds an event time and an integer event id so that a ListenerSet can later deliver them to each
 * AnalyticsListener, by passing both, together with the listener, to DefaultAnalyticsCollector.z.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsCollectorEvent implements ListenerSet.Event {
   public final int eventId;
   public final AnalyticsListener.EventTime eventTime;

   public AnalyticsCollectorEvent(AnalyticsListener.EventTime eventTime, int eventId) {
      this.eventTime = eventTime;
      this.eventId = eventId;
   }

   /**
    * The cast requires every listener in the set to be an AnalyticsListener.
    */
   @Override
   public final void invoke(Object listener) {
      DefaultAnalyticsCollector.z(this.eventTime, this.eventId, (AnalyticsListener)listener);
   }
}
