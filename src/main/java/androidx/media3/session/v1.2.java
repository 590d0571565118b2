/*
 * Listener-set event bound to a controller implementation and an int; each invocation casts the
 * listener to Player.Listener and calls MediaControllerImplBase.v with the controller, the int and
 * the listener, in that order.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class v1 implements ListenerSet.Event {
    public final MediaControllerImplBase a;
    public final int b;

    public v1(MediaControllerImplBase mediaControllerImplBase, int i) {
        this.a = mediaControllerImplBase;
        this.b = i;
    }

    @Override
    public final void invoke(Object obj) {
        MediaControllerImplBase.v(this.a, this.b, (Player.Listener) obj);
    }
}
