/*
 * ListenerSet event that, for each listener the set invokes it with, passes the captured
 * SimpleBasePlayer.State and that listener to SimpleBasePlayer.d0.
 */
package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class StateListenerEvent implements ListenerSet.Event {

    public final SimpleBasePlayer.State state;

    public StateListenerEvent(SimpleBasePlayer.State state) {
        this.state = state;
    }

    @Override
    public final void invoke(Object obj) {
        // Listeners must be Player.Listener instances; any other object throws ClassCastException
        // here.
        SimpleBasePlayer.d0(this.state, (Player.Listener) obj);
    }
}
