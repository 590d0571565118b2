/*
 * Supplies scroll defaults as one shared instance: flingBehavior keeps a DecayFlingBehavior in the
 * composition built from the remembered decay spec, and shouldReverse decides from layout
 * direction and orientation whether the reverse flag is inverted.
 */
package unnamed;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.gestures.FlingBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.ui.unit.LayoutDirection;

public final class ScrollableDefaults {
    public static final ScrollableDefaults instance = new ScrollableDefaults();

    private ScrollableDefaults() {
    }

    public final FlingBehavior flingBehavior(Composer composer, int i) {
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(1107739818, i, -1, "androidx.compose.foundation.gestures.ScrollableDefaults.flingBehavior (Scrollable.kt:546)");
        }
        DecayAnimationSpec decaySpec = DecaySpecs.rememberDecay(composer, 0);
        boolean changed = composer.s(decaySpec);
        Object cached = composer.M();
        // Reuse the remembered behaviour unless the decay spec changed.
        if (changed || cached == Composer.a.a()) {
            cached = new DecayFlingBehavior(decaySpec, null, 2, null);
            composer.F(cached);
        }
        DecayFlingBehavior behavior = (DecayFlingBehavior) cached;
        if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
        }
        return behavior;
    }

    public final boolean shouldReverse(LayoutDirection layoutDirection, Orientation orientation, boolean reverse) {
        // Returns the negation of reverse except for a horizontal orientation in Rtl, where
        // reverse is returned unchanged; e.g. Ltr, Horizontal, false gives true, while Rtl,
        // Horizontal, false gives false.
        boolean inverted = !reverse;
        return (layoutDirection != LayoutDirection.Rtl || orientation == Orientation.Vertical) ? inverted : reverse;
    }
}
