/*
 * Draws a bullet in the leading margin of spanned text and reserves an 80-pixel indent on every
 * line the span covers.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;

import android.text.style.LeadingMarginSpan;

public class BulletListSpan implements LeadingMarginSpan {

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence line, int start, int end, boolean first, Layout layout) {
        Spanned spanned = (Spanned) line;
        int spanStart = spanned.getSpanStart(this);
        // Only the line where the span begins gets the bullet, so wrapped lines of the same item
        // are indented but unmarked.
        if (spanStart == start) {
            // The paint is shared with the text, so its style is restored after drawing.
            Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText("•", x + dir + 30, baseline, paint);
            paint.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return 80;
    }
}
