/*
 * Captures an event time and an int so a ListenerSet can deliver them later. Each invoke casts the
 * listener to AnalyticsListener and passes it with both values to DefaultAnalyticsCollector.r.
 */
package unnamed;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IntAnalyticsEvent implements ListenerSet.Event {
   public final AnalyticsListener.EventTime eventTime;
   public final int value;

   public IntAnalyticsEvent(AnalyticsListener.EventTime eventTime, int value) {
      this.eventTime = eventTime;
      this.value = value;
   }

   @Override
   public void invoke(Object listener) {
      DefaultAnalyticsCollector.r(this.eventTime, this.value, (AnalyticsListener)listener);
   }
}
