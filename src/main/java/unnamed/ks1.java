package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.util.ListenerSet;

/**
 * ListenerSet event that holds an old and a new player position. On invoke it passes both,
 * together with the listener cast to Player.EventListener, to CastPlayer.k.
 */
public final class ks1 implements ListenerSet.Event {
   public final Player.PositionInfo a;
   public final Player.PositionInfo b;

   public ks1(Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
      super();
      this.a = oldPosition;
      this.b = newPosition;
   }

   @Override
   public final void invoke(Object listener) {
      CastPlayer.k(a, b, (Player.EventListener) listener);
   }
}
