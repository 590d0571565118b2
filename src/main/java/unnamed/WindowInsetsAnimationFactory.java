/*
 * Static helper that builds a WindowInsetsAnimation from an insets type mask, an interpolator and
 * a duration in milliseconds, passing all three unchanged.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimationFactory {
    public static WindowInsetsAnimation create(int insetsType, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(insetsType, interpolator, durationMillis);
    }
}
