/*
 * Hands every event delivered to processEvent to Analytics.j, together with the held Analytics
 * instance, with no filtering of its own.
 */
package unnamed;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AnalyticsEventListener implements EventListener {
    public final Analytics analytics;

    public AnalyticsEventListener(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void processEvent(Event event) {
        Analytics.j(this.analytics, event);
    }
}
