/*
 * Layout modifier node that sizes its child to a fraction of the incoming maximum size, along
 * width, height or both depending on direction. During measure it replaces the constraints on each
 * bounded, selected axis with a fixed size, leaves the other axes untouched, and places the child
 * at the origin. direction and fraction are public and mutable, and the measure pass reads
 * whatever values they hold at that time.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.LayoutModifierNode;
import kotlin.Unit;

public final class FractionSizeNode extends Modifier.Node implements LayoutModifierNode {
    public Direction direction;
    public float fraction;

    public FractionSizeNode(Direction direction, float fraction) {
        this.direction = direction;
        this.fraction = fraction;
    }

    /**
     * Placement callback body: hands the placeable to the scope with both integer offsets set to
     * 0.
     */
    private static final Unit placeAtOrigin(Placeable placeable, Placeable.PlacementScope placementScope) {
        Placeable.PlacementScope.G(placementScope, placeable, 0, 0, 0.0F, 4, null);
        return Unit.INSTANCE;
    }

    public final void setDirection(Direction direction) {
        this.direction = direction;
    }

    public final void setFraction(float f) {
        fraction = f;
    }

    @Override
    public MeasureResult d(MeasureScope $this$measure, Measurable measurable, long constraints) {
        // A bounded axis in the fill direction gets a fixed size of fraction * max, clamped to the constraints
        int minWidth;
        int maxWidth;
        // Vertical leaves width alone; Horizontal and any other direction fix it. Example: max 400
        // and fraction 0.5 give 200; with a min of 250 the clamp raises it to 250, and fraction
        // 1.5 would give 600, clamped down to 400.
        if (ConstraintUtils.hasBoundedWidth(constraints) && direction != Direction.Vertical) {
            int width = Math.round(ConstraintUtils.getMaxWidth(constraints) * fraction);
            int n = ConstraintUtils.getMinWidth(constraints);
            int m = ConstraintUtils.getMaxWidth(constraints);
            if (width < n) {
                width = n;
            }
            if (width > m) {
                width = m;
            }
            minWidth = width;
            maxWidth = width;
        } else {
            minWidth = ConstraintUtils.getMinWidth(constraints);
            maxWidth = ConstraintUtils.getMaxWidth(constraints);
        }
        int minHeight;
        int maxHeight;
        // Same rule for height, skipped only for Horizontal; an unbounded height passes through
        // unchanged, since there is no finite max to scale.
        if (ConstraintUtils.hasBoundedHeight(constraints) && direction != Direction.Horizontal) {
            int height = Math.round(ConstraintUtils.getMaxHeight(constraints) * fraction);
            int m2 = ConstraintUtils.getMinHeight(constraints);
            int k = ConstraintUtils.getMaxHeight(constraints);
            if (height < m2) {
                height = m2;
            }
            if (height > k) {
                height = k;
            }
            minHeight = height;
            maxHeight = height;
        } else {
            minHeight = ConstraintUtils.getMinHeight(constraints);
            maxHeight = ConstraintUtils.getMaxHeight(constraints);
        }
        final Placeable placeable = measurable.h0(ConstraintFactory.create(minWidth, maxWidth, minHeight, maxHeight));
        return MeasureScope.F1($this$measure, placeable.E0(), placeable.v0(), null,
                placementScope -> placeAtOrigin(placeable, placementScope), 4, null);
    }
}
