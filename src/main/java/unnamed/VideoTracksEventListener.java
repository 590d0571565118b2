/*
 * Adapts player events to a stored BrightcoveVideoTracksController by handing each event, together
 * with the controller, to the static BrightcoveVideoTracksController.c.
 */
package unnamed;

import com.brightcove.player.controller.BrightcoveVideoTracksController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class VideoTracksEventListener implements EventListener {
    public final BrightcoveVideoTracksController controller;

    @Override
    public final void processEvent(Event event) {
        // Each event is forwarded unchanged, with no filtering here.
        BrightcoveVideoTracksController.c(this.controller, event);
    }

    public VideoTracksEventListener(BrightcoveVideoTracksController brightcoveVideoTracksController) {
        super();
        this.controller = brightcoveVideoTracksController;
    }
}
