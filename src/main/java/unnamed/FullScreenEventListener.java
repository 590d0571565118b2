/*
 * Forwards each Brightcove event it receives, together with the captured FullScreenController, to
 * that controller's static method a.
 */
package unnamed;

import com.brightcove.player.controller.FullScreenController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class FullScreenEventListener implements EventListener {
    /**
     * Fixed at construction, so every event goes to this one controller.
     */
    public final FullScreenController fullScreenController;

    public FullScreenEventListener(FullScreenController fullScreenController) {
        this.fullScreenController = fullScreenController;
    }

    @Override
    public final void processEvent(Event event) {
        FullScreenController.a(this.fullScreenController, event);
    }
}
