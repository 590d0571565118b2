/*
 * Lays out children at the full maximum width and height of the incoming constraints and defers
 * placement to placeChildren. Placement measures all children through LayoutMeasuring.measureAll
 * with the stored contentProvider. It then places each resulting placeable with the value from its
 * paired offset function, or with the ColorValue default when that function is null.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyMeasurePolicy implements MeasurePolicy {
    public final Function0 contentProvider;

    public LazyMeasurePolicy(Function0 contentProvider) {
        this.contentProvider = contentProvider;
    }

    public static final Unit placeChildren(List measurables, LazyMeasurePolicy policy,
            androidx.compose.ui.layout.p.a_2 placementScope) {
        List placements = LayoutMeasuring.measureAll(measurables, policy.contentProvider);
        // A null result from measureAll places nothing, which leaves the layout empty at its full
        // size.
        if (placements != null) {
            int size = placements.size();
            for (int i = 0; i < size; i++) {
                ValuePair pair = (ValuePair) placements.get(i);
                androidx.compose.ui.layout.p placeable = (androidx.compose.ui.layout.p) pair.component1();
                Function0 offset = (Function0) pair.component2();
                androidx.compose.ui.layout.p.a_2.B(placementScope, placeable,
                        offset != null ? ((ColorValue) offset.invoke()).getValue() : ColorValue.Companion.getDEFAULT(),
                        0.0F, 2, null);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public MeasureResult g(MeasureScope scope, List measurables, long constraints) {
        LazyMeasurePolicy policy = this;
        // The size comes only from ConstraintUtils.maxWidth and maxHeight, never from the
        // children, so placement runs later inside the lambda.
        return MeasureScope.F1(scope, ConstraintUtils.maxWidth(constraints), ConstraintUtils.maxHeight(constraints),
                null, placementScope -> placeChildren(measurables, policy, placementScope), 4, null);
    }
}
