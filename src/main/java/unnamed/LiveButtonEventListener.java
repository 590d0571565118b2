/*
 * A player event listener. It forwards each processed event, together with the controller captured
 * at construction, to the static LiveButtonController.a.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.mediacontroller.buttons.LiveButtonController;

public final class LiveButtonEventListener implements EventListener {

    public final LiveButtonController controller;

    public LiveButtonEventListener(LiveButtonController controller) {
        this.controller = controller;
    }

    @Override
    public final void processEvent(Event event) {
        LiveButtonController.a(controller, event);
    }
}
