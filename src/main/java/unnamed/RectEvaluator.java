/*
 * Interpolates the edges of a Rect for Android property animations. When a reusable Rect is
 * supplied, each evaluation overwrites and returns that same object, so a caller keeping a result
 * must copy it first.
 */
package unnamed;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator implements TypeEvaluator {
    public Rect reusableRect;

    public RectEvaluator() {
    }

    public RectEvaluator(Rect reusableRect) {
        this.reusableRect = reusableRect;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateRect(fraction, (Rect) startValue, (Rect) endValue);
    }

    public Rect evaluateRect(float fraction, Rect startRect, Rect endRect) {
        // Each edge moves by its delta times fraction, truncated toward zero: left from 0 to 10 at
        // fraction 0.25 gives 0 + (int) 2.5 = 2.
        int left = startRect.left + (int)((endRect.left - startRect.left) * fraction);
        int top = startRect.top + (int)((endRect.top - startRect.top) * fraction);
        int right = startRect.right + (int)((endRect.right - startRect.right) * fraction);
        int bottom = startRect.bottom + (int)((endRect.bottom - startRect.bottom) * fraction);

        if(reusableRect == null) {
            return new Rect(left, top, right, bottom);
        } else {
            reusableRect.set(left, top, right, bottom);
            return reusableRect;
        }
    }
}
