/*
 * Overrides applyWindowAttributes to set the type field of the window's layout attributes to 1
 * through WindowLayoutParamsCompat.
 */
package unnamed;

import android.view.Window;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

public class WindowAttributesHelper extends WindowFeatureBase {
  @DoNotInline
  @Override
  public void applyWindowAttributes(@NotNull Window window) {
    WindowLayoutParamsCompat.setType(window.getAttributes(), 1);
  }
}
