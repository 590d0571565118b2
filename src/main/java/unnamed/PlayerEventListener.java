/*
 * Passes every Brightcove event it receives, together with the player given at construction, to
 * the static BrightcovePlayer.b. It keeps no other state.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BrightcovePlayer;

public final class PlayerEventListener implements EventListener {
    public final BrightcovePlayer player;

    public PlayerEventListener(BrightcovePlayer brightcovePlayer) {
        this.player = brightcovePlayer;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        BrightcovePlayer.b(this.player, event);
    }
}
