/*
 * Compose modifier node that lays out one child along a scroll axis and shifts it by the offset
 * held in a ScrollPosition. Measurement leaves the child unbounded on that axis, caps the node's
 * own size at the incoming maximum, and writes the overflow and viewport size into the state.
 * Placement reads the state's value, clamps it to that overflow and moves the child. Semantics
 * publish the same state as a scroll axis range, and the reverse and vertical flags steer all
 * three.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.IntrinsicMeasurable;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutModifierNode;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.foundation.gestures.Orientation;
import kotlin.ranges.RangesKt;

public final class ScrollOffsetNode extends Modifier.Node implements LayoutModifierNode, SemanticsModifierNode {
    public ScrollPosition state;
    public boolean reverse;
    public boolean vertical;

    public ScrollOffsetNode(ScrollPosition state, boolean reverse, boolean vertical) {
        this.state = state;
        this.reverse = reverse;
        this.vertical = vertical;
    }

    /**
     * When vertical, the given size is forwarded unchanged, and otherwise Integer.MAX_VALUE is
     * passed. J follows the same rule, and v and x below invert it.
     */
    @Override
    public int C(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.O(!this.vertical ? Integer.MAX_VALUE : i);
    }

    @Override
    public int J(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.Y(!this.vertical ? Integer.MAX_VALUE : i);
    }

    public final void setReverse(boolean z) {
        this.reverse = z;
    }

    public final void setState(ScrollPosition state) {
        this.state = state;
    }

    public final void setVertical(boolean z) {
        this.vertical = z;
    }

    @Override
    public int v(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.f0(this.vertical ? Integer.MAX_VALUE : i);
    }

    @Override
    public int x(IntrinsicMeasureScope intrinsicMeasureScope, IntrinsicMeasurable intrinsicMeasurable, int i) {
        return intrinsicMeasurable.g0(this.vertical ? Integer.MAX_VALUE : i);
    }

    @Override // androidx.compose.ui.node.SemanticsModifierNode
    public void R(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        SemanticsSetters.setTraversalGroup(semanticsPropertyReceiver, true);
        final ScrollOffsetNode scrollOffsetNode = this;
        // Both suppliers read the node's current state field each time they are called, so a later
        // setState or setMaxValue shows up without rebuilding semantics. The first supplies
        // getValue and the second getMaxValue.
        final AxisRange axisRange = new AxisRange(() -> ScrollOffsetNode.maxOffset(scrollOffsetNode),
                () -> ScrollOffsetNode.minOffset(scrollOffsetNode), this.reverse);
        if (this.vertical) {
            SemanticsSetters.setVerticalScrollAxisRange(semanticsPropertyReceiver, axisRange);
        } else {
            SemanticsSetters.setHorizontalScrollAxisRange(semanticsPropertyReceiver, axisRange);
        }
    }

    public static final float maxOffset(ScrollOffsetNode scrollOffsetNode) {
        return scrollOffsetNode.state.getValue();
    }

    public static final float minOffset(ScrollOffsetNode scrollOffsetNode) {
        return scrollOffsetNode.state.getMaxValue();
    }

    @Override // androidx.compose.ui.node.LayoutModifierNode
    public MeasureResult d(MeasureScope measureScope, Measurable measurable, long j) {
        ScrollChecks.assertNotNested(j, this.vertical ? Orientation.Vertical : Orientation.Horizontal);
        // The child gets Integer.MAX_VALUE as the maximum on the scroll axis and the incoming
        // maximum on the cross axis, so it can exceed the viewport only in the scroll direction.
        final Placeable itemPlaceable = measurable.h0(ConstraintsHelper.copy(j, 0, this.vertical ? ConstraintsHelper.getMaxWidth(j) : Integer.MAX_VALUE, 0, this.vertical ? Integer.MAX_VALUE : ConstraintsHelper.getMaxHeight(j), 5, null));
        int width = RangesKt.coerceAtMost(itemPlaceable.E0(), ConstraintsHelper.getMaxWidth(j));
        int height = RangesKt.coerceAtMost(itemPlaceable.v0(), ConstraintsHelper.getMaxHeight(j));
        // Width and height are capped with coerceAtMost, so this difference is never negative. For
        // a vertical child reporting 1500 against a maximum height of 1000, height is 1000 and i
        // is 500. A child reporting 800 gives 0.
        final int i = this.vertical ? itemPlaceable.v0() - height : itemPlaceable.E0() - width;
        // Set on each measure so that placement and the semantics range use the overflow from the
        // latest layout.
        this.state.setMaxValue(i);
        this.state.setViewportSize(this.vertical ? height : width);
        return MeasureScope.F1(measureScope, width, height, null,
                obj -> ScrollOffsetNode.placeScrolled$lambda$0(this, i, itemPlaceable, (Placeable.PlacementScope) obj), 4, null);
    }

    public static final Unit placeScrolled$lambda$0(ScrollOffsetNode scrollOffsetNode, int i, final Placeable placeable, Placeable.PlacementScope scope) {
        int offset = scrollOffsetNode.state.getValue();
        // Clamps the state's value into [0, i], so an out-of-range value never moves the child
        // past either edge.
        if (offset < 0) {
            offset = 0;
        }
        if (offset > i) {
            offset = i;
        }
        // With i = 500 and offset 200, the shift is -200, or -300 when reverse is set. In reverse,
        // offset 0 gives -500.
        final int i2 = scrollOffsetNode.reverse ? offset - i : -offset;
        // Only the scroll axis moves, and the cross-axis coordinate stays 0.
        final int i3 = scrollOffsetNode.vertical ? 0 : i2;
        final int i4 = scrollOffsetNode.vertical ? i2 : 0;
        scope.j0(obj -> ScrollOffsetNode.placeChild$lambda$0(placeable, i3, i4, (Placeable.PlacementScope) obj));
        return Unit.INSTANCE;
    }

    public static final Unit placeChild$lambda$0(Placeable placeable, int i, int i2, Placeable.PlacementScope scope) {
        Placeable.PlacementScope.O(scope, placeable, i, i2, 0.0f, null, 12, null);
        return Unit.INSTANCE;
    }
}
