/*
 * Adapts the Brightcove event-listener interface to a held tracks controller: each event received
 * is passed, together with that controller, to the controller's static d method.
 */
package unnamed;

import com.brightcove.player.controller.BrightcoveVideoTracksController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class TracksEventListener implements EventListener {
    public final BrightcoveVideoTracksController controller;

    public TracksEventListener(BrightcoveVideoTracksController brightcoveVideoTracksController) {
        this.controller = brightcoveVideoTracksController;
    }

    @Override
    public final void processEvent(Event event) {
        BrightcoveVideoTracksController.d(this.controller, event);
    }
}
