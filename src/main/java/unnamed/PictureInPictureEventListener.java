/*
 * Brightcove EventListener that passes each event, together with the controller fixed at
 * construction, to the static PictureInPictureButtonController method b.
 */
package unnamed;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.mediacontroller.buttons.PictureInPictureButtonController;

public final class PictureInPictureEventListener implements EventListener {
    public final PictureInPictureButtonController controller;

    public PictureInPictureEventListener(PictureInPictureButtonController controller) {
        this.controller = controller;
    }

    @Override
    public final void processEvent(Event event) {
        PictureInPictureButtonController.b(this.controller, event);
    }
}
