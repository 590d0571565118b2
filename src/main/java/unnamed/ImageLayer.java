/*
 * A Lottie layer that draws one bitmap, looked up again on every call through getBitmap, at its
 * pixel size multiplied by ruf.e(). a caps the parent's bounds at that scaled size. m draws the
 * bitmap under the parent matrix and alpha. An optional color filter animation, set through g for
 * LottieProperty.x, tints the shared paint while it is present.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

public class ImageLayer extends vt0 {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  private final Rect src = new Rect();
  private final Rect dst = new Rect();
  /**
   * Null until g receives a non-null callback for LottieProperty.x, and reset to null when the
   * callback is null. m reads it on every draw.
   */
  private BaseKeyframeAnimation colorFilterAnimation;

  ImageLayer(LottieDrawable lottieDrawable, jd7 layerModel) {
    super(lottieDrawable, layerModel);
  }

  private Bitmap getBitmap() {
    final String refId = o.k();
    return n.n(refId);
  }

  @Override
  public void a(RectF outBounds, Matrix parentMatrix) {
    // Right and bottom are capped at the bitmap's width and height scaled by the display density
    // factor before mapping. Left and top keep the values the parent computed.
    super.a(outBounds, parentMatrix);
    Bitmap bitmap = getBitmap();
    if (bitmap != null) {
      outBounds.set(
          outBounds.left, outBounds.top, Math.min(outBounds.right, bitmap.getWidth() * ruf.e()), Math.min(outBounds.bottom, bitmap.getHeight() * ruf.e()));
      m.mapRect(outBounds);
    }
  }

  @Override
  public void g(Object property, t48 callback) {
    super.g(property, callback);
    if (property == LottieProperty.x) {
      if (callback == null) {
        colorFilterAnimation = null;
      } else {
        colorFilterAnimation =
            new com.airbnb.lottie.animation.keyframe.n(callback);
      }
    }
  }

  @Override
  public void m(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    Bitmap bitmap = getBitmap();
    // Nothing is drawn while the bitmap is missing or recycled, because drawing a recycled bitmap
    // throws.
    if (bitmap == null || bitmap.isRecycled()) {
      return;
    }

    final float dpScale = ruf.e();
    paint.setAlpha(parentAlpha);
    if (colorFilterAnimation != null) {
      paint.setColorFilter((ColorFilter) colorFilterAnimation.h());
    } else {
      paint.setColorFilter(null);
    }

    // save and restore keep the concatenated parent matrix from affecting later drawing on the
    // same canvas.
    canvas.save();
    canvas.concat(parentMatrix);
    src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
    // For example, a 100×50 bitmap with a factor of 2.0 fills a 200×100 destination. The int cast
    // drops any fractional pixels.
    dst.set(0, 0, (int) (bitmap.getWidth() * dpScale), (int) (bitmap.getHeight() * dpScale));
    canvas.drawBitmap(bitmap, src, dst, paint);

    canvas.restore();
  }
}
