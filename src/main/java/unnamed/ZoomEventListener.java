/*
 * Brightcove EventListener bound to one ZoomController; each event it receives is passed, with
 * that controller, to ZoomController.a.
 */
package unnamed;

import com.brightcove.player.controller.zooming.ZoomController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class ZoomEventListener implements EventListener {
   public final ZoomController zoomController;

    public ZoomEventListener(ZoomController zoomController1) {
      zoomController = zoomController1;
   }

   @Override
   public final void processEvent(Event event) {
      ZoomController.a(zoomController, event);
   }
}
