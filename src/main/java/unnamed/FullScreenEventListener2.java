/*
 * Adapts a FullScreenController to the EventListener interface. Each event it processes is passed,
 * with the controller, to FullScreenController.b.
 */
package unnamed;

import com.brightcove.player.controller.FullScreenController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class FullScreenEventListener2 implements EventListener {
    public final FullScreenController controller;

    public FullScreenEventListener2(FullScreenController controller) {
        this.controller = controller;
    }

    public final void processEvent(Event event) {
        FullScreenController.b(this.controller, event);
    }
}
