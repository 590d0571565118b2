/*
 * Guava Supplier binding a SimpleBasePlayer.State and a SurfaceHolder; each get returns
 * SimpleBasePlayer.B called with both, and nothing is computed or cached at construction.
 */
package unnamed;

import android.view.SurfaceHolder;

import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.common.base.Supplier;

public final class PlayerStateSurfaceSupplier implements Supplier {
    public final SimpleBasePlayer.State state;
    public final SurfaceHolder surfaceHolder;

    public PlayerStateSurfaceSupplier(SimpleBasePlayer.State state, SurfaceHolder surfaceHolder) {
        this.state = state;
        this.surfaceHolder = surfaceHolder;
    }

    @Override // com.google.common.base.Supplier
    public final Object get() {
        return SimpleBasePlayer.B(this.state, this.surfaceHolder);
    }
}
