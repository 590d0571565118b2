/*
 * Builds a SegmentFinder from the layout szg for the requested granularity. It then calls
 * getRangeForRect on the object returned by textLayout.i(), passing that finder and the rectangle.
 * The Kotlin comparator is adapted into the platform's per-rectangle predicate.
 */
package unnamed;

import android.graphics.RectF;
import android.text.SegmentFinder;

import kotlin.jvm.functions.Function2;

/**
 * Determines the range of text segments in a layout that lie within a rectangular area.
 */
public final class RectRangeLookup {

    /**
     * Shared stateless instance; findRangesForRect keeps nothing between calls.
     */
    public static final RectRangeLookup INSTANCE = new RectRangeLookup();
    public final int[] findRangesForRect(szg textLayout,
                                         RectF area, int granularity,
                                         // Function2<RectF, RectF, Boolean>
                                         final Function2 boundsComparator) {
        SegmentFinder segmentFinder;
        // Granularity 1 takes the factory path; any other value runs SegmentFinderSupport.verify
        // first and then uses SegmentFinderProvider.
        if (granularity == 1) {
            segmentFinder =
                SegmentFinderFactory.INSTANCE.create(new jzi(textLayout.G(), textLayout.I()));
        } else {
            SegmentFinderSupport.verify();
            segmentFinder = SegmentFinderProvider.create(textLayout.G(), textLayout.H());
        }

        // The lambda asks the comparator about each pair of rectangles. The cast passes a null
        // result of getRangeForRect through unchanged.
        return (int[])textLayout.i().getRangeForRect(area, segmentFinder, (startInclusive, endExclusive) -> {
            return (Boolean)invokeComparator(boundsComparator, startInclusive, endExclusive);
        });
    }

    /**
     * The result is cast to Boolean and unboxed, so a null or non-Boolean return throws.
     */
    public static final boolean invokeComparator(Function2 comparator, RectF first, RectF second) {
        return ((Boolean)comparator.invoke(first, second)).booleanValue();
    }

}
