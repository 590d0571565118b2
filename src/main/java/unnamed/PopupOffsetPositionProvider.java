/*
 * Positions a popup by reading an offset from the supplied provider on every call and combining it
 * with the anchor bounds and an alignment offset computed from the content size and layout
 * direction.
 */
package unnamed;

import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.window.PopupPositionProvider;

public final class PopupOffsetPositionProvider implements PopupPositionProvider {
    private final Alignment alignment;
    private long lastOffset;
    private final OffsetProvider offsetProvider;

    public PopupOffsetPositionProvider(Alignment alignment, OffsetProvider offsetProvider) {
        this.alignment = alignment;
        this.offsetProvider = offsetProvider;
        this.lastOffset = g0a.b.c();
    }

    @Override
    public long a(sz6 anchorBounds, long windowSize, ae7 layoutDirection, long contentSize) {
        long offset = offsetProvider.a();
        // An unspecified offset falls back to the last known one
        if ((0x7fffffff7fffffffL & offset) == 9205357640488583168L) {
            offset = this.lastOffset;
        }
        // Storing the offset even when it was just reused keeps lastOffset at the latest specified
        // value for later calls.
        this.lastOffset = offset;
        long alignmentOffset = this.alignment.a(contentSize, yz6.b.a(), layoutDirection);
        return mz6.o(mz6.o(anchorBounds.j(), nz6.c(offset)), alignmentOffset);
    }
}
