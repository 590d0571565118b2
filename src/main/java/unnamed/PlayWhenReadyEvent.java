/*
 * A ListenerSet.Event carrying one playWhenReady flag. Each invocation passes that flag and the
 * listener, cast to Player.Listener, to MediaControllerImplBase.g.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class PlayWhenReadyEvent implements ListenerSet.Event {
   public final boolean playWhenReady;

   public PlayWhenReadyEvent(boolean playWhenReady) {
      this.playWhenReady = playWhenReady;
   }

   @Override
   public final void invoke(Object listener) {
      MediaControllerImplBase.g(this.playWhenReady, (Player.Listener) listener);
   }
}
