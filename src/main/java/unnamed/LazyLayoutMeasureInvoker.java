/*
 * Two-argument function that captures a qf8 and a LazyLayoutMeasurePolicy; invoke casts its
 * arguments to SubcomposeMeasureScope and du2, then returns zf8$a.b called with the captured pair
 * followed by both.
 */
package unnamed;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.ui.layout.SubcomposeMeasureScope;

import kotlin.jvm.functions.Function2;

public final class LazyLayoutMeasureInvoker implements Function2 {
    public final qf8 state;
    public final LazyLayoutMeasurePolicy measurePolicy;

    public LazyLayoutMeasureInvoker(qf8 state, LazyLayoutMeasurePolicy measurePolicy) {
        this.state = state;
        this.measurePolicy = measurePolicy;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return zf8$a.b(this.state, this.measurePolicy, (SubcomposeMeasureScope) p1, (du2) p2);
    }
}
