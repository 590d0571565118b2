/*
 * Listener-set event capturing one he value; each invocation casts the listener to Player.Listener
 * and hands both to MediaControllerImplBase.q0.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class u3 implements ListenerSet.Event {
    public final he a;

    public u3(he sessionStateHolder) {
        this.a = sessionStateHolder;
    }

    @Override
    public final void invoke(Object obj) {
        MediaControllerImplBase.q0(this.a, (Player.Listener) obj);
    }
}
