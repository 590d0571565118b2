/*
 * Event listener that passes each event it receives, together with the captured controller, to a
 * static method on ZoomController.
 */
package unnamed;

import com.brightcove.player.controller.zooming.ZoomController;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class ZoomEventListener2 implements EventListener {
   public final ZoomController controller;

   @Override
   public final void processEvent(Event event) {
      ZoomController.d(this.controller, event);
   }

   public ZoomEventListener2(ZoomController controller) {
      this.controller = controller;
   }
}
