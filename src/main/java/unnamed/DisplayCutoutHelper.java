/*
 * Returns the bounding rectangles of a display cutout through the platform getter, and a null
 * cutout throws NullPointerException.
 */
package unnamed;

import android.view.DisplayCutout;

import java.util.List;

public abstract class DisplayCutoutHelper {
    public static List getBoundingRects(DisplayCutout cutout) {
        List rects = cutout.getBoundingRects();
        return rects;
    }
}
