/*
 * Bridges a Compose text segment finder to the platform SegmentFinder API. Each of the four
 * boundary queries is forwarded unchanged to one method of the wrapped finder.
 */
package unnamed;

import android.text.SegmentFinder;

/** Exposes a Compose segment finder as a platform {@link SegmentFinder}. */
public final class ComposeSegmentFinderAdapter extends SegmentFinder {
    final androidx.compose.ui.text.android.selection.SegmentFinder finder;

    ComposeSegmentFinderAdapter(androidx.compose.ui.text.android.selection.SegmentFinder segmentFinder) {
        this.finder = segmentFinder;
    }

    /**
     * The offset is passed straight through, and the wrapped finder's answer is returned without
     * adjustment.
     */
    @Override
    public int nextEndBoundary(int i) {
        return this.finder.d(i);
    }

    @Override
    public int nextStartBoundary(int i) {
        return this.finder.b(i);
    }

    @Override
    public int previousEndBoundary(int i) {
        return this.finder.a(i);
    }

    @Override
    public int previousStartBoundary(int i) {
        return this.finder.c(i);
    }
}
