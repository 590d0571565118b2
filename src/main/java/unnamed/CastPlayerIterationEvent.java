/*
 * Adapts a CastPlayer to ListenerSet's iteration-finished callback. Each invoke casts the listener
 * to Player.Listener and passes it, with the flag set, to the static CastPlayer.p.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public final class CastPlayerIterationEvent implements ListenerSet.IterationFinishedEvent {

    public final CastPlayer castPlayer;

    public CastPlayerIterationEvent(CastPlayer castPlayer) {
        this.castPlayer = castPlayer;
    }

    @Override
    public final void invoke(Object obj, FlagSet flagSet) {
        CastPlayer.p(this.castPlayer, (Player.Listener) obj, flagSet);
    }
}
