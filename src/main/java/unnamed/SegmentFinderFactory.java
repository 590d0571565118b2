/*
 * Stateless singleton that wraps a Compose segment finder in ComposeSegmentFinderAdapter. It
 * passes the adapter to SegmentFinderApi.toPlatform and returns the platform SegmentFinder that
 * results.
 */
package unnamed;

import android.text.SegmentFinder;

public final class SegmentFinderFactory {
    public static final SegmentFinderFactory INSTANCE = new SegmentFinderFactory();

    private SegmentFinderFactory() {
    }

    public final SegmentFinder wrapSegmentFinder(androidx.compose.ui.text.android.selection.SegmentFinder segmentFinder) {
        return SegmentFinderApi.toPlatform(new ComposeSegmentFinderAdapter(segmentFinder));
    }
}
