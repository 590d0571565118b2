/*
 * A ListenerSet.Event around a controller object. Each invocation passes the stored controller and
 * the listener, cast to Player.Listener, to MediaControllerImplBase.s1; a listener of another type
 * fails the cast.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class ControllerListenerEvent implements ListenerSet.Event {
   public final androidx.media3.session.e6 controllerImpl;

   public ControllerListenerEvent(androidx.media3.session.e6 controllerImpl) {
      this.controllerImpl = controllerImpl;
   }

   @Override
   public final void invoke(Object listener) {
      MediaControllerImplBase.s1(this.controllerImpl, (Player.Listener) listener);
   }
}
