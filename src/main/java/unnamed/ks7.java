/*
 * Focus listener that passes each focus change, with its view and focus flag, to
 * LiveButtonController.b together with the stored controller.
 */
package unnamed;

import android.view.View;

import com.brightcove.player.mediacontroller.buttons.LiveButtonController;

public final class ks7 implements View.OnFocusChangeListener {
   public final LiveButtonController a;

   public ks7(LiveButtonController controller) {
      super();
      this.a = controller;
   }

   @Override
   public final void onFocusChange(View view, boolean focused) {
      LiveButtonController.b(a, view, focused);
   }
}
