/*
 * Adapts an ExoAdPlayer to the Brightcove EventListener interface: each event it receives is
 * passed, along with the stored player, to the static ExoAdPlayer.c.
 */
package unnamed;

import com.brightcove.player.ads.ExoAdPlayer;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class AdPlayerEventListener implements EventListener {
    public final ExoAdPlayer adPlayer;

    public AdPlayerEventListener(ExoAdPlayer adPlayer) {
        this.adPlayer = adPlayer;
    }

    @Override
    public final void processEvent(Event event) {
        ExoAdPlayer.c(this.adPlayer, event);
    }
}
