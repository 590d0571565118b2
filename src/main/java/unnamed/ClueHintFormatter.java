/*
 * Builds the display text for a crossword clue. The question is trimmed, every copy of the hint is
 * removed from it, and it is rendered as HTML. The hint text follows it, shrunk and tinted, and
 * the whole result is set in the hint typeface. Color and typeface come from resources through
 * lazy holders, but the constructor reads both at once to build its spans, so both resources are
 * resolved during construction. The three spans are made once and reused by every buildHintText
 * call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.text.HtmlCompat;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ClueHintFormatter {
    private final Crossword.Clue clue;
    private final Context context;
    private final Lazy hintColorLazy;
    private final Lazy hintTypefaceLazy;
    private final CustomTypefaceSpan hintStyleSpan;
    private final ForegroundColorSpan hintColorSpan;
    private final RelativeSizeSpan hintSizeSpan;

    public ClueHintFormatter(Crossword.Clue clue, Context context) {
        Intrinsics.checkNotNullParameter(clue, "clue");
        Intrinsics.checkNotNullParameter(context, "context");
        this.clue = clue;
        this.context = context;
        // Each lambda goes through a static accessor that forwards to a private resolver, and the
        // getters unwrap the lazy value.
        this.hintColorLazy = LazyKt.lazy(() -> accessHintColor(this));
        this.hintTypefaceLazy = LazyKt.lazy(() -> accessHintTypeface(this));
        this.hintStyleSpan = new CustomTypefaceSpan(getHintTypeface());
        this.hintColorSpan = new ForegroundColorSpan(getHintColor());
        // The size is a multiplier relative to the surrounding text, so a resource value of 0.8
        // draws the hint at 80% size.
        this.hintSizeSpan = new RelativeSizeSpan(resolveHintSize());
    }

    public static Typeface accessHintTypeface(ClueHintFormatter formatter) {
        return resolveHintTypeface(formatter);
    }

    public static int accessHintColor(ClueHintFormatter formatter) {
        return resolveHintColor(formatter);
    }

    private final int getHintColor() {
        return ((Number)this.hintColorLazy.getValue()).intValue();
    }

    private final Typeface getHintTypeface() {
        return (Typeface)this.hintTypefaceLazy.getValue();
    }

    private static final int resolveHintColor(ClueHintFormatter formatter) {
        return ContextCompat.getColor(formatter.context, PuzzlesColors.puzzles_warm_gray);
    }

    private final float resolveHintSize() {
        TypedValue value = new TypedValue();
        // Passing true follows resource references to the final value. getFloat expects the
        // resource to be stored as a float.
        this.context.getResources().getValue(PuzzlesDimens.puzzles_hint_text_relative_size, value, true);
        return value.getFloat();
    }

    private static final Typeface resolveHintTypeface(ClueHintFormatter formatter) {
        return ResourcesCompat.getFont(formatter.context, PuzzlesFonts.puzzles_pt_sans_regular);
    }

    public final CharSequence buildHintText() {
        String hintText = this.clue.deriveHint().getHintText();
        SpannableString spannableString = new SpannableString(hintText);
        // Text inserted at either edge is not covered. Size and color apply to the hint part only.
        spannableString.setSpan(this.hintSizeSpan, 0, hintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(this.hintColorSpan, 0, hintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String question = this.clue.getQuestion();
        String trimmedQuestion = StringsKt.trim((CharSequence) question).toString();

        // Removal is case-sensitive (ignoreCase false) and happens after trimming, so the hint
        // appears once, at the end. Example: question "Capital of France (5)" with hint "(5)"
        // becomes "Capital of France " followed by the styled "(5)".
        CharSequence questionText = HtmlCompat.fromHtml(StringsKt.replace(trimmedQuestion, hintText, "", false), HtmlCompat.FROM_HTML_MODE_LEGACY);
        SpannableString spannableString2 = new SpannableString(TextUtils.concat(questionText, spannableString));
        // The typeface span runs from 0 to the combined length, covering both the question and the
        // hint.
        spannableString2.setSpan(this.hintStyleSpan, 0, spannableString2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString2;
    }
}
