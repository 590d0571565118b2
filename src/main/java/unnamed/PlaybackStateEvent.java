/*
 * ListenerSet event that carries one int state. For each listener it is invoked on, it casts the
 * listener to Player.EventListener and passes it with the state to CastPlayer.l.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlaybackStateEvent implements ListenerSet.Event {
    public final int state;

    public PlaybackStateEvent(int state) {
        this.state = state;
    }

    /**
     * Listeners of any other type fail the cast with ClassCastException.
     */
    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        CastPlayer.l(this.state, (Player.EventListener) obj);
    }
}
