/*
 * Keeps one shared Compose Easing, created once at class load from the four values 0.1, 0.1, 0.0
 * and 1.0.
 */
package unnamed;

import androidx.compose.animation.core.Easing;

public abstract class EasingDefaults {
    private static final Easing easing = new k33((float) 0.1, (float) 0.1, (float) 0.0, (float) 1.0);

    public static final Easing getEasing() {
        return easing;
    }

}
