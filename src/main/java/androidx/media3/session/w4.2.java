/*
 * Listener-set event holding a k5 instance; each invocation casts the listener to Player.Listener
 * and passes both to k5.F.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class w4 implements ListenerSet.Event {
    public final k5 a;

    public w4(k5 playerEventsHolder) {
        this.a = playerEventsHolder;
    }

    @Override
    public final void invoke(Object obj) {
        k5.F(this.a, (Player.Listener) obj);
    }
}
