package unnamed;

import com.brightcove.player.controller.zooming.ZoomController;

/**
 * A Runnable holding one ZoomController, which it passes to the static ZoomController.e each time
 * it runs.
 */
public final class ZoomRunnable implements Runnable {

   public final ZoomController controller;

   public ZoomRunnable(ZoomController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      ZoomController.e(this.controller);
   }
}
