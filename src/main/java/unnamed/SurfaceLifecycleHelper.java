/*
 * Static helper that passes a lifecycle mode integer straight to SurfaceView.setSurfaceLifecycle.
 */
package unnamed;

import android.view.SurfaceView;

public abstract class SurfaceLifecycleHelper {
    public static void applySurfaceLifecycle(SurfaceView surfaceView, int i) {
        surfaceView.setSurfaceLifecycle(i);
    }
}
