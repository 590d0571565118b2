/*
 * Applies a fixed letter spacing to text by converting it to the em-based value that TextPaint
 * expects.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class LetterSpacingSpan extends MetricAffectingSpan {

    public final float letterSpacing;

    public LetterSpacingSpan(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Measurement and drawing apply the same spacing, so measured widths match the drawn text.
        applyLetterSpacing(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyLetterSpacing(textPaint);
    }

    public final void applyLetterSpacing(TextPaint textPaint) {
        // Effective size is textSize times scaleX; for example 20 × 1.0 = 20, so a letterSpacing
        // of 2 becomes 2 / 20 = 0.1 em.
        float textSize = textPaint.getTextSize() * textPaint.getTextScaleX();
        // With a zero effective size the paint is left unchanged, which avoids dividing by zero.
        if (textSize == 0) {
            return;
        }
        textPaint.setLetterSpacing(this.letterSpacing / textSize);
    }
}
