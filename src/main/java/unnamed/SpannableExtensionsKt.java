package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import kotlin.jvm.internal.Intrinsics;

public abstract class SpannableExtensionsKt {

    public static final void applySpanToAll(SpannableStringBuilder spannableStringBuilder, Object span) {
        Intrinsics.checkNotNullParameter(spannableStringBuilder, "<this>");
        // Text inserted at either edge is not covered by the span.
        spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Measures the height of this spannable field based on a reference {@link TextView}.
     * @param textView The {@link android.widget.TextView} used as a template for styling (text size, typeface and line spacing).
     * @param width The layout width, or 0 to use the width of the text view.
     * @return The measured height of the text.
     */
    public static final int measureTextHeight(SpannableStringBuilder text,
                                              TextView textView,
                                              int width) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(textView, "textView");

        // Only text size and typeface are copied from the view. Other paint settings on the
        // TextView do not affect the measured height.
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textView.getTextSize());
        textPaint.setTypeface(textView.getTypeface());

        // A view that has not been laid out yet reports a width of 0. Pass an explicit width in
        // that case.
        int referenceWidth = width == 0 ? textView.getWidth() : width;
        // Font padding is included only when line spacing differs from the default of extra 0 and
        // multiplier 1.
        boolean includePadding =
                textView.getLineSpacingExtra() != 0f ||
                        textView.getLineSpacingMultiplier() != 1.0f;

        // StaticLayout.Builder requires API 23 or later.
        Layout staticLayout =
                StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, referenceWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                        .setIncludePad(includePadding)
                        .build();
        Intrinsics.checkNotNull(staticLayout);

        return staticLayout.getHeight();
    }

    public static final void setBackgroundColorSpan(SpannableStringBuilder text, Context context, int colorResId, int start, int end) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // Text inserted at start is covered, text inserted at end is not. colorResId is a resource
        // id, not a color value.
        text.setSpan(
                new BackgroundColorSpan(ContextCompat.getColor(context, colorResId)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
    }

    public static final void setForegroundColorSpan(SpannableStringBuilder text, Context context, int colorResId, int start, int end) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        text.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
    }

    public static final void setFontFamilySpan(SpannableStringBuilder text, Context context, int fontResId, int start, int end) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // Both span variants are built before the API check, so the font resource is loaded
        // either way.
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, fontResId), Typeface.NORMAL);
        CustomTypefaceSpan typefaceSpanCompat = new CustomTypefaceSpan(ResourcesCompat.getFont(context, fontResId));
        // From API 28 a TypefaceSpan wraps the typeface. Older versions use
        // CustomTypefaceSpan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            text.setSpan(
                    new TypefaceSpan(typeface),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        } else {
            text.setSpan(
                    typefaceSpanCompat,
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
    }

    public static final void setUnderlineSpan(SpannableStringBuilder text, int start, int end) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        text.setSpan(
                new UnderlineSpan(),
                start,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
    }
}
