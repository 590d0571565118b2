/*
 * Public static entry points for text layout, each forwarding unchanged to one private helper. Six
 * helpers turn an int style value into an integer code by testing it with an isEqual method
 * against named constants one at a time, falling back to 0 when none match. The other three add an
 * end-marker span, find the line for an offset, or test a style for hyphenation. No state is kept
 * between calls.
 */
package unnamed;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

public abstract class TextCompatKt {
    public static final CharSequence withEndSpan(CharSequence text) {
        return applyEndSpan(text);
    }

    public static final int getLineIndexForOffset(ParagraphLayout layout, int offset) {
        return findLineIndexForOffset(layout, offset);
    }

    public static final boolean isHyphenationNeeded(androidx.compose.ui.text.b0 style, boolean isSystem35Plus) {
        return checkHyphenationNeeded(style, isSystem35Plus);
    }

    public static final int toLineBreakStrategy(int breakStrategy) {
        return mapLineBreakStrategy(breakStrategy);
    }

    public static final int toLineBreakStyle(int lineBreakStyle) {
        return mapLineBreakStyle(lineBreakStyle);
    }

    public static final int toJustificationMode(int justificationMode) {
        return mapJustificationMode(justificationMode);
    }

    public static final int toLineBreakWordStyle(int lineBreakWordStyle) {
        return mapLineBreakWordStyle(lineBreakWordStyle);
    }

    public static final int toHyphenMode(int hyphenBreak) {
        return mapHyphenMode(hyphenBreak);
    }

    public static final int toLeadingTrim(int leadingTrim) {
        return mapLeadingTrim(leadingTrim);
    }

    /**
     * Empty text comes back as is. A Spannable input is changed in place and returned itself, not
     * copied; any other text is first wrapped in a new SpannableString.
     */
    private static final CharSequence applyEndSpan(CharSequence text) {
        if (text.length() == 0) {
            return text;
        }
        Spannable spannable = (text instanceof Spannable) ? (Spannable) text : null;
        if (spannable == null) {
            spannable = new SpannableString(text);
        }
        // The EndMarkerSpan is set only when hasSpan reports none, so repeat calls do not stack
        // markers. The span starts and ends on the last character index, for example 4 for
        // "hello".
        if (!SpannedUtils.hasSpan(spannable, EndMarkerSpan.class)) {
            SpannableExtensions.setSpan(spannable, new EndMarkerSpan(), spannable.length() - 1, spannable.length() - 1);
        }
        return spannable;
    }

    /**
     * Returns the first line whose end is past the offset. Example with line ends 10 and 20:
     * offset 9 gives 0, offset 10 gives 1 because an end equal to the offset does not count, and
     * offset 25 gives 2, the line count, because no line matches.
     */
    private static final int findLineIndexForOffset(ParagraphLayout layout, int textOffsetToFind) {
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            if (layout.getLineEnd(i) > textOffsetToFind) {
                return i;
            }
        }
        return layout.getLineCount();
    }

    /**
     * Returns false whenever isSystem35Plus is false. Otherwise, both androidx.compose.ui.unit.e.e
     * calls on style.q() must return false, one against TextUnitUtils.sp(0) and the other against
     * the value from e.b.a(). In addition, style.z() must differ from the Unspecified, Start and
     * Justify alignments.
     */
    private static final boolean checkHyphenationNeeded(androidx.compose.ui.text.b0 style, boolean isSystem35Plus) {
        TextAlignment.Companion companion = TextAlignment.Companion;
        return isSystem35Plus && !androidx.compose.ui.unit.e.e(style.q(), TextUnitUtils.sp(0)) && !androidx.compose.ui.unit.e.e(style.q(), androidx.compose.ui.unit.e.b.a()) && !TextAlignment.isEqual(style.z(), companion.getUnspecified()) && !TextAlignment.isEqual(style.z(), companion.getStart()) && !TextAlignment.isEqual(style.z(), companion.getJustify());
    }

    /**
     * Compares against TextAlignment constants: Left gives 3, Right 4, Center 2, Start 0, End 1,
     * and anything else 0.
     */
    private static final int mapLineBreakStrategy(int strategy) {
        TextAlignment.Companion companion = TextAlignment.Companion;
        return TextAlignment.isEqual(strategy, companion.getLeft()) ? 3 : TextAlignment.isEqual(strategy, companion.getRight()) ? 4 : TextAlignment.isEqual(strategy, companion.getCenter()) ? 2 : TextAlignment.isEqual(strategy, companion.getStart()) ? 0 : TextAlignment.isEqual(strategy, companion.getEnd()) ? 1 : 0;
    }

    /**
     * Simple gives 0, HighQuality 1, Balanced 2, and anything else 0.
     */
    private static final int mapLineBreakStyle(int lineBreakStyle) {
        TextLineBreak.BreakStrategy.Companion companion = TextLineBreak.BreakStrategy.Companion;
        return TextLineBreak.BreakStrategy.isEqual(lineBreakStyle, companion.getSimple()) ? 0 : TextLineBreak.BreakStrategy.isEqual(lineBreakStyle, companion.getHighQuality()) ? 1 : TextLineBreak.BreakStrategy.isEqual(lineBreakStyle, companion.getBalanced()) ? 2 : 0;
    }

    /**
     * Auto maps to 2 on SDK 32 and below and to 4 above that; every other value, None included,
     * maps to 0.
     */
    private static final int mapJustificationMode(int justificationMode) {
        if (TextHyphens.isEqual(justificationMode, TextHyphens.Companion.getAuto())) {
            return Build.VERSION.SDK_INT <= 32 ? 2 : 4;
        }
        TextHyphens.isEqual(justificationMode, TextHyphens.Companion.getNone());
        return 0;
    }

    /**
     * Default gives 0, Loose 1, Normal 2, Strict 3, and anything else 0.
     */
    private static final int mapLineBreakWordStyle(int lineBreakWordStyle) {
        TextLineBreak.BreakStrictness.Companion companion = TextLineBreak.BreakStrictness.Companion;
        return TextLineBreak.BreakStrictness.isEqual(lineBreakWordStyle, companion.getDefault()) ? 0 : TextLineBreak.BreakStrictness.isEqual(lineBreakWordStyle, companion.getLoose()) ? 1 : TextLineBreak.BreakStrictness.isEqual(lineBreakWordStyle, companion.getNormal()) ? 2 : TextLineBreak.BreakStrictness.isEqual(lineBreakWordStyle, companion.getStrict()) ? 3 : 0;
    }

    /**
     * Default gives 0, Phrase 1, and anything else 0.
     */
    private static final int mapHyphenMode(int hyphenBreak) {
        TextLineBreak.WordBreakMode.Companion companion = TextLineBreak.WordBreakMode.Companion;
        return TextLineBreak.WordBreakMode.isEqual(hyphenBreak, companion.getDefault()) ? 0 : TextLineBreak.WordBreakMode.isEqual(hyphenBreak, companion.getPhrase()) ? 1 : 0;
    }

    /**
     * Character gives 0, Word 1, and anything else 0.
     */
    private static final int mapLeadingTrim(int leadingTrim) {
        TextGranularityMode.Companion companion = TextGranularityMode.Companion;
        return TextGranularityMode.isEqual(leadingTrim, companion.getCharacter()) ? 0 : TextGranularityMode.isEqual(leadingTrim, companion.getWord()) ? 1 : 0;
    }
}
