package unnamed;

import android.view.View;

import androidx.annotation.DoNotInline;

/**
 * Sets view bounds through View.setLeftTopRightBottom until that method turns out to be unavailable.
 */
public abstract class ViewBoundsCompat extends ViewBoundsBase {

    /**
     * Static, so after one NoSuchMethodError every instance in the process stops calling
     * setLeftTopRightBottom. From then on, setting bounds here does nothing.
     */
    public static boolean useLeftTopRightBottom = true;

    @Override
    public void setLeftTopRightBottom(final View v, final int left, final int top, final int right, final int bottom) {
        if (useLeftTopRightBottom) {
            try {
                ViewBoundsApi.applyBounds(v, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // Not available on this device; stop trying
                useLeftTopRightBottom = false;
            }
        }
    }

    /**
     * Keeps the direct setLeftTopRightBottom call in its own method, so a missing method surfaces
     * as the NoSuchMethodError caught by the caller.
     */
    public static abstract class ViewBoundsApi {

        @DoNotInline
        public static void applyBounds(final View v, final int left, final int top, final int right, final int bottom) {
            v.setLeftTopRightBottom(left, top, right, bottom);
        }
    }
}
