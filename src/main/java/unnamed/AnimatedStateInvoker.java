/*
 * Function2 that casts both arguments to RegionBounds and passes them, with the held MutableState,
 * to BoundsStates.onBoundsChanged.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

public final class AnimatedStateInvoker implements Function2 {
    public final MutableState state;

    public AnimatedStateInvoker(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return BoundsStates.onBoundsChanged(state, (RegionBounds) p1, (RegionBounds) p2);
    }
}
