/*
 * Lets a concurrency client receive player events: processEvent passes each event, with the client
 * stored at construction, to the static ConcurrencyClient.b.
 */
package unnamed;

import com.brightcove.player.concurrency.ConcurrencyClient;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class ClientEventListener implements EventListener {
    public final ConcurrencyClient client;

    public ClientEventListener(ConcurrencyClient concurrencyClient) {
        this.client = concurrencyClient;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        ConcurrencyClient.b(this.client, event);
    }
}
