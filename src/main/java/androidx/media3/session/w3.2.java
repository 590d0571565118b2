/*
 * Listener-set event capturing one he value; each invocation casts the listener to Player.Listener
 * and hands both to MediaControllerImplBase.h0.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class w3 implements ListenerSet.Event {
    public final he a;

    public w3(he sessionStateHolder) {
        this.a = sessionStateHolder;
    }

    @Override
    public final void invoke(Object obj) {
        MediaControllerImplBase.h0(this.a, (Player.Listener) obj);
    }
}
