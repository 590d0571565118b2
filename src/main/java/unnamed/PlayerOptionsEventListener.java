/*
 * Connects Brightcove player events to a player-options button controller by handing each incoming
 * event to that controller's static handler.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.mediacontroller.buttons.PlayerOptionsButtonController;

public final class PlayerOptionsEventListener implements EventListener {
    public final PlayerOptionsButtonController controller;

    public PlayerOptionsEventListener(PlayerOptionsButtonController controller) {
        this.controller = controller;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        // Supplies the controller given at construction with every event, since the handler is
        // static.
        PlayerOptionsButtonController.a(this.controller, event);
    }
}
