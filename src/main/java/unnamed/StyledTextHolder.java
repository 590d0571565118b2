/*
 * Holds an AnnotatedString as first given and a restyled copy. applyStyle always rebuilds
 * currentText from initialText through p, so each call discards what earlier calls changed.
 */
package unnamed;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.SpanStyle;
import kotlin.jvm.internal.Intrinsics;

public final class StyledTextHolder {
    
    public final AnnotatedString initialText;

    public AnnotatedString currentText;

    public static final AnnotatedString.Range resolveSpanStyle$lambda$0(BooleanHolder booleanHolder, AnnotatedString.Range richTextSpan, SpanStyle richTextSpanStyle, AnnotatedString.Range range) {
        AnnotatedString.Range result = range;
        // A SpanStyle range is restyled only when the flag is set and its h() and f() equal those
        // of richTextSpan; a null style is replaced by a SpanStyle built from zero and null
        // arguments.
        if (booleanHolder.element && (range.g() instanceof SpanStyle) && range.h() == richTextSpan.h()
                && range.f() == richTextSpan.f()) {
            result = new AnnotatedString.Range(richTextSpanStyle == null
                    ? new SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 65535, null)
                    : richTextSpanStyle, range.h(), range.f());
        }
        // The flag records whether this range equals richTextSpan, so it takes effect on the range
        // visited next.
        booleanHolder.element = Intrinsics.areEqual(richTextSpan, range);
        return result;
    }

    public StyledTextHolder(AnnotatedString savedString) {
        this.initialText = savedString;
        this.currentText = savedString;
    }

    public final AnnotatedString getCurrentText() {
        return this.currentText;
    }

    public final void applyStyle(AnnotatedString.Range richTextSpan, SpanStyle richTextSpanStyle) {
        BooleanHolder booleanHolder = new BooleanHolder();
        this.currentText = this.initialText.p(range -> resolveSpanStyle$lambda$0(booleanHolder, richTextSpan, richTextSpanStyle, range));
    }
}
