/*
 * Maps a MotionSchemeKind to the matching animation spec of a Material 3 MotionScheme.
 * resolveMotionSpec is the plain lookup. rememberMotionSpec is a composable that reads the current
 * scheme from MaterialThemeHolder and runs it through the same lookup, wrapped in trace events
 * when Compose tracing is on.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material3.MotionScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.NoWhenBranchMatchedException;

public abstract class MotionSchemeSpecs {
    public static final FiniteAnimationSpec resolveMotionSpec(MotionScheme $this$resolveMotionSpec, MotionSchemeKind kind) {
        // Each listed kind selects the scheme method of the same name; for example, FastEffects
        // returns fastEffectsSpec(). A null kind throws NullPointerException from the enum switch,
        // and any constant not listed reaches NoWhenBranchMatchedException.
        switch(kind) {
            case DefaultSpatial: {
                return $this$resolveMotionSpec.defaultSpatialSpec();
            }
            case FastSpatial: {
                return $this$resolveMotionSpec.fastSpatialSpec();
            }
            case SlowSpatial: {
                return $this$resolveMotionSpec.slowSpatialSpec();
            }
            case DefaultEffects: {
                return $this$resolveMotionSpec.defaultEffectsSpec();
            }
            case FastEffects: {
                return $this$resolveMotionSpec.fastEffectsSpec();
            }
            case SlowEffects: {
                return $this$resolveMotionSpec.slowEffectsSpec();
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    public static final FiniteAnimationSpec rememberMotionSpec(MotionSchemeKind valueKind, Composer $composer, int $changed) {
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-19828261, $changed, -1, "androidx.compose.material3.value (MotionScheme.kt:288)");
        }

        // The lookup runs on every call and this method stores nothing, so the result always
        // follows the scheme of the current composition.
        FiniteAnimationSpec motionSpec = MotionSchemeSpecs.resolveMotionSpec(MaterialThemeHolder.INSTANCE.getMotionScheme($composer, 6), valueKind);
        if(ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }

        return motionSpec;
    }
}
