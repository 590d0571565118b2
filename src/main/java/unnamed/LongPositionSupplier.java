/*
 * Player position supplier that, on each get, passes its fixed long value to
 * SimpleBasePlayer.PositionSupplier.b and returns the result.
 */
package unnamed;

import com.google.android.exoplayer2.SimpleBasePlayer;

public final class LongPositionSupplier implements SimpleBasePlayer.PositionSupplier {
    public final long position;

    public LongPositionSupplier(long j) {
        this.position = j;
    }

    @Override
    public final long get() {
        return SimpleBasePlayer.PositionSupplier.b(this.position);
    }
}
