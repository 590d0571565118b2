/*
 * Sets one system gesture exclusion rect covering the view from (0,0) to (width,height), replacing
 * any list set earlier; this needs API 29.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

final class SystemGestureExclusionApi29 extends SystemGestureExclusion {
    public SystemGestureExclusionApi29() {
    }

    @Override
    public void setExclusionRect(View view, int width, int height) {
        view.setSystemGestureExclusionRects(kotlin.collections.m.r(new Rect[]{new Rect(0, 0, width, height)}));
    }
}
