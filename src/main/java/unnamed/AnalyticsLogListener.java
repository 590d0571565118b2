/*
 * Adapts Brightcove player events to a listener: each processed event is passed, with the stored
 * Analytics, to the static Analytics.g call.
 */
package unnamed;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AnalyticsLogListener implements EventListener {
    public final Analytics analytics;

    public AnalyticsLogListener(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void processEvent(Event event) {
        Analytics.g(this.analytics, event);
    }
}
