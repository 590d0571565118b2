/*
 * Event listener that hands every event it receives, together with the Analytics instance captured
 * at construction, to the static Analytics.p method.
 */
package unnamed;

import com.brightcove.player.analytics.Analytics;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AnalyticsEventListener2 implements EventListener {
    public final Analytics analytics;

    public AnalyticsEventListener2(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        Analytics.p(this.analytics, event);
    }
}
