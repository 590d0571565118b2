/*
 * Listener-set event carrying a player state; invoking it passes that state and the listener, cast
 * to Player.Listener, to a static SimpleBasePlayer method.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    public final SimpleBasePlayer.State state;

    public PlayerStateEvent(SimpleBasePlayer.State state) {
        this.state = state;
    }

    @Override
    public final void invoke(Object listener) {
        SimpleBasePlayer.Q(this.state, (Player.Listener) listener);
    }

}
