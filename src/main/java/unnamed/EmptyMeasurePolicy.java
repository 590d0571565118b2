/*
 * Compose measure policy that sizes its layout to fill the incoming constraints and places
 * nothing. INSTANCE is a single shared instance, and the policy holds no state.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EmptyMeasurePolicy implements MeasurePolicy {
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();

    @Override
    public MeasureResult g(MeasureScope scope, List measurables, long constraints) {
        // A bounded maximum width becomes the layout width; an unbounded width falls back to 0
        // instead. The height follows the same rule.
        int w = (ConstraintUtils.hasBoundedWidth(constraints) ? ConstraintUtils.getMaxWidth(constraints) : 0);
        int h = (ConstraintUtils.hasBoundedHeight(constraints) ? ConstraintUtils.getMaxHeight(constraints) : 0);

        Function1<androidx.compose.ui.layout.p.a_2, Unit> param = new Function1<androidx.compose.ui.layout.p.a_2, Unit>() {
            @Override
            public Unit invoke(androidx.compose.ui.layout.p.a_2 placementScope) {
                return layoutBlock(placementScope);
            }
        };

        // The placement block only returns Unit, so no item in measurables is ever measured or
        // placed.
        return MeasureScope.F1(scope, w, h, null, param, 4, null);
    }
    public static final Unit layoutBlock(androidx.compose.ui.layout.p.a_2 placementScope) {
        return Unit.INSTANCE;
    }
}
