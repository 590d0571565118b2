/*
 * Passes every event it receives, together with the Analytics instance given at construction, to
 * the static Analytics.w.
 */
package unnamed;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AnalyticsEventForwarder implements EventListener {
    public final Analytics analytics;

    public AnalyticsEventForwarder(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void processEvent(Event event) {
        Analytics.w(this.analytics, event);
    }
}
