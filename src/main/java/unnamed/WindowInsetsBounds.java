package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

/**
 * Creates WindowInsetsAnimation.Bounds from a lower and an upper bound.
 */
public abstract class WindowInsetsBounds {


    /**
     * Both insets go straight to the platform constructor, which needs API 30 or later.
     */
    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

}
