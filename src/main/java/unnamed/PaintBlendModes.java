/*
 * Sets a Paint's blend mode from an int, converting it through androidx.compose.ui.graphics.a_2.a.
 * Paint.setBlendMode requires API level 29.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintBlendModes {
  public static final PaintBlendModes INSTANCE = new PaintBlendModes();

  public final void applyBlendMode(Paint paint, int blendMode) {
    paint.setBlendMode(androidx.compose.ui.graphics.a_2.a(blendMode));
  }
}
