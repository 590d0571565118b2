/*
 * Writes the given display-cutout mode directly into the window layout params, without checking
 * the value.
 */
package unnamed;

import android.view.WindowManager;

public abstract class LayoutParamsUtils {
    public static void setLayoutInDisplayCutoutMode(
            WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
