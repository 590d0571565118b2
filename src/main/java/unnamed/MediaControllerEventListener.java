/*
 * Event listener that hands each received event, together with the held controller, to the static
 * BrightcoveMediaController.e.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;

public final class MediaControllerEventListener implements EventListener {
    public final BrightcoveMediaController mediaController;

    public MediaControllerEventListener(BrightcoveMediaController mediaController) {
        this.mediaController = mediaController;
    }

    @Override
    public final void processEvent(Event event) {
        BrightcoveMediaController.e(this.mediaController, event);
    }
}
