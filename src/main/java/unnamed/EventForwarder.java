/*
 * Brightcove event listener that passes each received Event, together with the stored
 * ConcurrencyClient, to ConcurrencyClient.h.
 */
package unnamed;

import com.brightcove.player.concurrency.ConcurrencyClient;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class EventForwarder implements EventListener {
    public final ConcurrencyClient client;

    public EventForwarder(ConcurrencyClient concurrencyClient) {
        this.client = concurrencyClient;
    }

    @Override
    public final void processEvent(Event event) {
        ConcurrencyClient.h(this.client, event);
    }
}
