/*
 * Text span that applies its own typeface both when drawing and when measuring, while keeping the
 * bold or italic style of the paint's current typeface.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public TypefaceSpan(Typeface typeface) {
        super();
        this.typeface = typeface;
    }

    private final void applyTypeface(TextPaint paint) {
        int flags;
        // With no current typeface the style falls back to 0, Typeface.NORMAL. For example, a
        // paint whose typeface is bold gets this span's typeface in bold.
        Typeface old = paint.getTypeface();
        if (old != null) {
            flags = old.getStyle();
        } else {
            flags = 0;
        }
        paint.setTypeface(Typeface.create(typeface, flags));
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        applyTypeface(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        // Measuring applies the same typeface as drawing, so widths computed during layout match
        // the drawn text.
        applyTypeface(textPaint);
    }
}
