/*
 * Resolves every request to the same boolean fixed at construction, ignoring the given size and
 * logger.
 */
package unnamed;

import tv.melsadex.coil.size.Size;
import tv.melsadex.coil.util.Logger;

public final class FixedSizeResolver2 extends SizeResolver2 {
    public final boolean result;

    @Override
    public boolean resolve(Size size, Logger logger) {
        return this.result;
    }

    public FixedSizeResolver2(boolean result) {
        super(null);
        this.result = result;
    }
}
