/*
 * Forwards each received Brightcove event, together with the captured Analytics instance, to a
 * static method on Analytics.
 */
package unnamed;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AnalyticsEventListener3 implements EventListener {
    public final Analytics analytics;

    public AnalyticsEventListener3(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void processEvent(Event event) {
        Analytics.m(this.analytics, event);
    }
}
