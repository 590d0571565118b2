/*
 * Listener-set event carrying two ints; invoking it casts the listener object to Player.Listener
 * and passes both ints with it to MediaControllerImplBase.w, so a listener of another type fails
 * the cast.
 */
package androidx.media3.session;

import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;

public final class u implements ListenerSet.Event {
    public final int a;
    public final int b;

    public u(int firstValue, int secondValue) {
        this.a = firstValue;
        this.b = secondValue;
    }

    @Override
    public final void invoke(Object obj) {
        MediaControllerImplBase.w(this.a, this.b, (Player.Listener) obj);
    }
}
