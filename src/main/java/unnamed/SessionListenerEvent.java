/*
 * A listener event that calls MediaControllerImplBase.q0 with the captured e6 controller and each
 * Player.Listener it is invoked with.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.MediaControllerImplBase;

public final class SessionListenerEvent implements ListenerSet.Event {
    public final androidx.media3.session.e6 controller;

    public SessionListenerEvent(androidx.media3.session.e6 controller) {
        this.controller = controller;
    }

    @Override
    public final void invoke(Object listener) {
        MediaControllerImplBase.q0(this.controller, (Player.Listener) listener);
    }
}
