/*
 * Base for per-platform view helpers: subclasses supply matrix and layout operations, while alpha
 * and visibility have shared defaults. Alpha uses the view's transition alpha until a
 * NoSuchMethodError shows it is missing, then falls back to plain View alpha. Visibility is
 * written by reflection into View's flag field, which is looked up once and cached statically.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import androidx.annotation.DoNotInline;

import java.lang.reflect.Field;

public abstract class ViewUtils3 {

    /**
     * Static, so one failure switches every instance and every view to plain alpha for the rest of
     * the process.
     */
    public static boolean transitionAlphaSupported = true;

    public abstract void transformMatrixToLocal(View view, Matrix matrix);

    public abstract void transformMatrixToGlobal(View view, Matrix matrix);

    public abstract void setAnimationMatrix(View view, Matrix matrix);

    public abstract void setLeftTopRightBottom(View view, int left, int top, int right, int bottom);

    public void prepareView(View offspringView) {
        // No-op by default.
    }

    public void resetView(View offspringView) {
        // No-op by default.
    }

    public float getAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return TransitionAlphaHelper.getTransitionAlpha(view);
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    public void setAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                TransitionAlphaHelper.setTransitionAlpha(view, alpha);
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }

    /**
     * The transition-alpha calls live in their own non-inlined methods, so a missing method
     * surfaces as NoSuchMethodError in getAlpha or setAlpha, where it is caught.
     */
    public static abstract class TransitionAlphaHelper {
        @DoNotInline
        public static float getTransitionAlpha(View view) {
            return view.getTransitionAlpha();
        }

        @DoNotInline
        public static void setTransitionAlpha(View view, float alpha) {
            view.setTransitionAlpha(alpha);
        }
    }

    /**
     * Set even when the lookup fails, so the field is searched only once; after a failed search
     * viewFlagsField stays null and setViewVisibility does nothing.
     */
    public static boolean viewFlagsFetched;
    public static Field viewFlagsField;

    /**
     * Writes the visibility bits straight into View's private mViewFlags field via reflection.
     */
    public void setViewVisibility(View view, int visibility) {
        if (!viewFlagsFetched) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
            }
            viewFlagsFetched = true;
        }
        if (viewFlagsField != null) {
            try {
                int viewFlags = viewFlagsField.getInt(view);
                // clear the visibility bits
                viewFlags &= ~0xC;
                // Example: flags 0x5 with visibility 8: 0x5 & ~0xC gives 0x1, then 0x1 | 8 gives
                // 0x9. Visibility bits outside 0xC would set other flags too.
                viewFlags |= visibility;
                viewFlagsField.setInt(view, viewFlags);
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
