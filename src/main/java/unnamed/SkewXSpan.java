/*
 * Text span that adds a fixed horizontal skew to whatever skew the paint already has. It applies
 * the same change when drawing and when measuring, so measured widths match the drawn text.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class SkewXSpan extends MetricAffectingSpan
{
    public final float skew;
    
    public SkewXSpan(final float skew) {
        this.skew = skew;
    }
    
    @Override
    public void updateDrawState(final TextPaint textPaint) {
        // Adding instead of replacing lets nested spans stack: a paint already at -0.25 with a
        // skew of -0.25 ends at -0.5.
        textPaint.setTextSkewX(this.skew + textPaint.getTextSkewX());
    }
    
    @Override
    public void updateMeasureState(final TextPaint textPaint) {
        textPaint.setTextSkewX(this.skew + textPaint.getTextSkewX());
    }
}
