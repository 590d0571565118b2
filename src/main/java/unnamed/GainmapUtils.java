/*
 * Returns the given Gainmap's minimum display ratio for its HDR transition, unchanged.
 */
package unnamed;

import android.graphics.Gainmap;

public abstract class GainmapUtils {
    public static float getMinDisplayRatio(Gainmap gainmap) {
        return gainmap.getMinDisplayRatioForHdrTransition();
    }
}
