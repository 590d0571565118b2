/*
 * Stateless singleton that hands text runs straight to Canvas.drawTextRun, passing every argument
 * through unchanged, with direction given by isRtl.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

final class CanvasTextRunDrawer {
    public static final CanvasTextRunDrawer INSTANCE = new CanvasTextRunDrawer();

    private CanvasTextRunDrawer() {
    }

    public final void drawTextRun(Canvas canvas, CharSequence text, int start, int end, int contextStart, int contextEnd, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(text, start, end, contextStart, contextEnd, x, y, isRtl, paint);
    }

    /**
     * In this overload the run and its context are offsets plus lengths into the array, not start
     * and end positions.
     */
    public final void drawTextRun(Canvas canvas, char[] text, int index, int count, int contextIndex, int contextCount, float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
    }
}
