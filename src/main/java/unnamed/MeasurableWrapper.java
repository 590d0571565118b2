/*
 * Presents an IntrinsicMeasurable as a Measurable so intrinsic sizes can be measured through the
 * normal measure call. The intrinsic queries and parent data pass straight through. h0 returns a
 * FixedSizePlaceable that is sized from an intrinsic query along layoutDimension and from the
 * constraints along the other axis.
 */
package unnamed;

import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.foundation.layout.IntrinsicSize;

public final class MeasurableWrapper implements Measurable {
    public final IntrinsicMeasurable intrinsicMeasurable;
    public final IntrinsicSize intrinsicSize;
    public final LayoutDimension layoutDimension;

    public MeasurableWrapper(IntrinsicMeasurable intrinsicMeasurable, IntrinsicSize intrinsicSize, LayoutDimension layoutDimension) {
        this.intrinsicMeasurable = intrinsicMeasurable;
        this.intrinsicSize = intrinsicSize;
        this.layoutDimension = layoutDimension;
    }

    @Override
    public int O(int i) {
        return this.intrinsicMeasurable.O(i);
    }

    @Override
    public int Y(int i) {
        return this.intrinsicMeasurable.Y(i);
    }

    @Override
    public Object getParentData() {
        return this.intrinsicMeasurable.getParentData();
    }

    @Override
    public int f0(int i) {
        return this.intrinsicMeasurable.f0(i);
    }

    @Override
    public int g0(int i) {
        return this.intrinsicMeasurable.g0(i);
    }

    @Override
    public androidx.compose.ui.layout.p h0(long j) {
        LayoutDimension matchWrapMeasureConstraints = this.layoutDimension;
        LayoutDimension layoutDimension = LayoutDimension.Width;
        // size used for an unbounded dimension
        int i = 32767;
        if (matchWrapMeasureConstraints == layoutDimension) {
            // For width, the intrinsic width is queried with the max height, using g0 when
            // intrinsicSize is Max and f0 otherwise. The height is the max height if it is bounded
            // and 32767 if not.
            int intrinsicWidth = this.intrinsicSize == IntrinsicSize.Max ? this.intrinsicMeasurable.g0(ConstraintUtils.getMaxHeight(j)) : this.intrinsicMeasurable.f0(ConstraintUtils.getMaxHeight(j));
            if (ConstraintUtils.hasBoundedHeight(j)) {
                i = ConstraintUtils.getMaxHeight(j);
            }
            return new FixedSizePlaceable(intrinsicWidth, i);
        }
        // For height, the same applies with the axes swapped. For example, Min with a bounded max
        // width of 200 gives FixedSizePlaceable(200, Y(200)).
        int intrinsicHeight = this.intrinsicSize == IntrinsicSize.Max ? this.intrinsicMeasurable.O(ConstraintUtils.getMaxWidth(j)) : this.intrinsicMeasurable.Y(ConstraintUtils.getMaxWidth(j));
        if (ConstraintUtils.hasBoundedWidth(j)) {
            i = ConstraintUtils.getMaxWidth(j);
        }
        return new FixedSizePlaceable(i, intrinsicHeight);
    }
}
