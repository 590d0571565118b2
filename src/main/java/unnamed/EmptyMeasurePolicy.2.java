/*
 * A stateless measure policy that sizes its layout from the packed constraints and places nothing.
 * One shared INSTANCE and one shared placement function serve every call.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.p;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EmptyMeasurePolicy implements MeasurePolicy {
    public static final EmptyMeasurePolicy INSTANCE = new EmptyMeasurePolicy();
    /**
     * Shared placement block: it returns Unit and places no child, so anything measured under this
     * policy stays invisible.
     */
    public static final Function1 unitAction = placement -> placeNothing((p.a_2) placement);

    public static final Unit placeNothing(p.a_2 placement) {
        return Unit.INSTANCE;
    }

    @Override
    public MeasureResult g(MeasureScope measure, List list, long constraints) {
        int width;
        int height;
        width = ConstraintUtils.getWidth(constraints);
        height = ConstraintUtils.getHeight(constraints);
        return MeasureScope.F1(measure, width, height, null, unitAction, 4, null);
    }
}
