/*
 * Lottie layer that draws nothing and reports empty bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

public class EmptyLottieLayer extends LayerContext {
    public EmptyLottieLayer(LottieDrawable drawable, LottieLayerModel layerModel) {
        super(drawable, layerModel);
    }

    @Override
    public void getBounds(RectF bounds, Matrix matrix) {
        // The base call runs first, and then its result is overwritten with a zero rectangle. As a
        // result, this layer never adds to the drawable's extent.
        super.getBounds(bounds, matrix);
        bounds.set(0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix matrix, int alpha) {
    }
}
