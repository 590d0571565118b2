/*
 * Builds CSS text: an rgba() colour string from a packed Android colour int, and a selector
 * matching a class and all of its descendants.
 */
package unnamed;

import android.graphics.Color;

/**
 * Helpers for generating CSS syntax.
 */
public abstract class CssHelper {


    /**
     * Alpha is scaled from 0–255 to 0–1 and printed with three decimals; alpha 128 gives 128 /
     * 255.0, shown as 0.502.
     */
    public static String toRgbaString(int color) {
        return TimeUtil.format("rgba(%d,%d,%d,%.3f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0);
    }

    /**
     * For "note" this returns ".note,.note *", matching the class element and every element inside
     * it.
     */
    public static String descendantSelector(String selector) {
        return "." + selector + ",." + selector + " *";
    }
}
