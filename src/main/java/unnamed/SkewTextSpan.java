/*
 * Adds a fixed horizontal skew to the paint's current skew, both when drawing and when measuring,
 * so measured widths match the slanted glyphs.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class SkewTextSpan extends MetricAffectingSpan {

    private final float skew;

    public SkewTextSpan(float skew) {
        this.skew = skew;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Adding instead of setting lets nested spans stack: a -0.25 span over an existing -0.25
        // gives -0.5.
        tp.setTextSkewX(this.skew + tp.getTextSkewX());
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTextSkewX(this.skew + tp.getTextSkewX());
    }
}
