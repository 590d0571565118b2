/*
 * Media3 listener-set event that stores an e6 instance and an Integer and, for each
 * Player.Listener, passes both with that listener to MediaControllerImplBase.v.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;
import androidx.media3.session.e6;

public final class PlayerListenerEvent implements ListenerSet.Event {
    public final e6 controller;
    public final Integer value;

    public PlayerListenerEvent(e6 e6Var, Integer num) {
        this.controller = e6Var;
        this.value = num;
    }

    @Override
    public final void invoke(Object obj) {
        MediaControllerImplBase.v(this.controller, this.value, (Player.Listener) obj);
    }
}
