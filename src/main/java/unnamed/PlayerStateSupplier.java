/*
 * Guava Supplier that captures a SimpleBasePlayer.State and an int index. Each get call returns
 * SimpleBasePlayer.m applied to both, so nothing runs until get is called.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

public final class PlayerStateSupplier implements Supplier {

    public final SimpleBasePlayer.State state;
    public final int index;

    public PlayerStateSupplier(SimpleBasePlayer.State state, int index) {
        this.state = state;
        this.index = index;
    }

    @Override
    public final Object get() {
        return SimpleBasePlayer.m(this.state, this.index);
    }
}
