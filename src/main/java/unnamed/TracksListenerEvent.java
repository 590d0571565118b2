/*
 * ListenerSet event carrying a Tracks value; for each listener it is invoked on, it casts the
 * listener to Player.Listener and passes it with the tracks to SimpleBasePlayer's static i method.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.util.ListenerSet;

public final class TracksListenerEvent implements ListenerSet.Event {
   public final Tracks tracks;

   public TracksListenerEvent(Tracks tracks) {
      this.tracks = tracks;
   }

   @Override
   public final void invoke(Object listener) {
      SimpleBasePlayer.i(this.tracks, (Player.Listener)listener);
   }
}
