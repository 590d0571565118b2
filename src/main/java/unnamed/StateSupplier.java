/*
 * Guava Supplier that, on each get, passes its held player state to the static SimpleBasePlayer.L
 * and returns the result.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

public final class StateSupplier implements Supplier {
    public final SimpleBasePlayer.State state;

    public StateSupplier(SimpleBasePlayer.State state2) {
        this.state = state2;
    }

    @Override
    public final Object get() {
        return SimpleBasePlayer.L(this.state);
    }
}
