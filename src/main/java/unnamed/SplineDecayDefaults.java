/*
 * Reads the platform scroll friction once, when the class loads, and exposes it. Also supplies a
 * composable that keeps a spline-based decay animation spec for the current screen density.
 */
package unnamed;

import android.view.ViewConfiguration;

import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.Density;

public abstract class SplineDecayDefaults {
    public static final float scrollFriction;

    public static final float getScrollFriction() {
        return scrollFriction;
    }

    static {
        float friction = ViewConfiguration.getScrollFriction();
        scrollFriction = friction;
    }

    public static final DecayAnimationSpec rememberSplineBasedDecay(Composer composer, int i) {
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.W(904445851, i, -1, "androidx.compose.animation.rememberSplineBasedDecay (SplineBasedFloatDecayAnimationSpec.android.kt:40)");
        }
        // Density comes from the composition local, so the spec follows the density in effect at
        // this point of the tree.
        Density density = (Density) composer.c(UiCompositionLocals.getLocalDensity());
        boolean densityChanged = composer.w(density.getDensity());
        Object remembered = composer.N();
        // A new spec is generated from the density and stored when the density check reports a
        // change or the slot still holds the empty marker. Otherwise the stored spec is reused.
        if (densityChanged || remembered == Composer.a.a()) {
            remembered = DecaySpecs.generate(new SplineDecaySpec(density));
            composer.G(remembered);
        }
        DecayAnimationSpec decayAnimationSpec = (DecayAnimationSpec) remembered;
        if (androidx.compose.runtime.c.N()) {
            androidx.compose.runtime.c.V();
        }
        return decayAnimationSpec;
    }
}
