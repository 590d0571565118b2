/*
 * Adapts the player's event listener interface by forwarding each processed event, together with
 * the stored concurrency client, to the client's static a method.
 */
package unnamed;

import com.brightcove.player.concurrency.ConcurrencyClient;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

/**
 * EventListener implementation adapting player events to the concurrency client.
 */
public final class ConcurrencyEventListener implements EventListener {

    public final ConcurrencyClient client;

    public ConcurrencyEventListener(ConcurrencyClient client) {
        this.client = client;
    }

    @Override
    public final void processEvent(Event event) {
        ConcurrencyClient.a(client, event);
    }
}
