/*
 * Holds the event time, the reason code and the old and new player positions of one position jump,
 * so a ListenerSet can deliver them later. invoke casts the listener to AnalyticsListener and
 * passes all four values, in that order, to DefaultAnalyticsCollector.j0.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.Event {
   public final AnalyticsListener.EventTime eventTime;
   public final int reason;
   public final Player.PositionInfo oldPosition;
   public final Player.PositionInfo newPosition;

   public PositionDiscontinuityEvent(AnalyticsListener.EventTime eventTime, int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
      this.eventTime = eventTime;
      this.reason = reason;
      this.oldPosition = oldPosition;
      this.newPosition = newPosition;
   }

   @Override
   public void invoke(Object listener) {
      DefaultAnalyticsCollector.j0(this.eventTime, this.reason, this.oldPosition, this.newPosition, (AnalyticsListener)listener);
   }
}
