/*
 * Adapts the player's EventListener callback by passing each received event, together with the
 * stored concurrency client, to the static ConcurrencyClient.e.
 */
package unnamed;

import com.brightcove.player.concurrency.ConcurrencyClient;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class ConcurrencyEventListener2 implements EventListener {
    public final ConcurrencyClient concurrencyClient;

    public ConcurrencyEventListener2(ConcurrencyClient concurrencyClient) {
        this.concurrencyClient = concurrencyClient;
    }

    @Override
    public final void processEvent(Event event) {
        ConcurrencyClient.e(concurrencyClient, event);
    }
}
