/*
 * Maps a descendant view's bounds into the coordinate space of an ancestor ViewGroup.
 * getDescendantRect starts from the view's own size. mapRectToAncestor builds one matrix by
 * walking up the parent chain and then maps the rectangle through it. A Matrix and a RectF are
 * cached per thread and reused, so later calls on the same thread allocate nothing.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public abstract class DescendantBounds {
    private static final ThreadLocal matrixCache = new ThreadLocal();
    private static final ThreadLocal rectCache = new ThreadLocal();

    public static void getDescendantRect(ViewGroup viewGroup, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        mapRectToAncestor(viewGroup, view, rect);
    }

    private static void accumulateMatrix(ViewParent viewParent, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if ((parent instanceof View) && parent != viewParent) {
            View parentView = (View) parent;
            // Recursing before translating composes the transforms from the ancestor downward, and
            // each intermediate parent's scroll offset is subtracted.
            accumulateMatrix(viewParent, parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (view.getMatrix().isIdentity()) {
            return;
        }
        // The view's own transform is applied only when it is not identity.
        matrix.preConcat(view.getMatrix());
    }

    static void mapRectToAncestor(ViewGroup viewGroup, View view, Rect rect) {
        ThreadLocal matrixLocal = matrixCache;
        Matrix matrix = (Matrix) matrixLocal.get();
        if (matrix == null) {
            matrix = new Matrix();
            matrixLocal.set(matrix);
        } else {
            // Reset clears the transform left in the cached matrix by the previous call on this
            // thread.
            matrix.reset();
        }
        accumulateMatrix(viewGroup, view, matrix);
        ThreadLocal rectLocal = rectCache;
        RectF rectF = (RectF) rectLocal.get();
        if (rectF == null) {
            rectF = new RectF();
            rectLocal.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Each edge is rounded by adding 0.5 and truncating, so a left edge of 10.4 becomes 10 and
        // 10.6 becomes 11.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }
}
