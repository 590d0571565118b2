/*
 * ListenerSet event that carries a previous and a current player position. Each listener it is
 * delivered to is cast to Player.EventListener and passed, with both positions, to a static method
 * on CastPlayer.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PositionChangedEvent2 implements ListenerSet.Event {
   public final Player.PositionInfo previousPosition;
   public final Player.PositionInfo currentPosition;

   @Override
   public final void invoke(Object listener) {
      CastPlayer.e(this.previousPosition, this.currentPosition, (Player.EventListener)listener);
   }

   public PositionChangedEvent2(Player.PositionInfo previousPosition, Player.PositionInfo currentPosition) {
      this.previousPosition = previousPosition;
      this.currentPosition = currentPosition;
   }
}
