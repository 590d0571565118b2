/*
 * Wraps one analytics callback as a ListenerSet event: the event time and player commands given at
 * construction are kept, and each invoke passes them with the listener to
 * DefaultAnalyticsCollector.C.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final AnalyticsListener.EventTime eventTime;
    public final Player.Commands commands;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, Player.Commands commands) {
        this.eventTime = eventTime;
        this.commands = commands;
    }

    @Override
    public final void invoke(Object obj) {
        // The cast requires every listener reached through this event to be an AnalyticsListener;
        // any other type throws ClassCastException.
        DefaultAnalyticsCollector.C(this.eventTime, this.commands, (AnalyticsListener) obj);
    }
}
