package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.SpannableStringBuilder;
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
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not covered
        // by the span.
        spannableStringBuilder.setSpan(span, 0, spannableStringBuilder.length(), 33);
    }

    /**
     * Measures the height of this spannable field based on a reference {@link TextView}.
     * @param textView The {@link android.widget.TextView} used as a template for styling (text size, typeface and line spacing).
     * @param width The layout width, or 0 to use the width of the text view.
     * @return The measured height of the text.
     */
    public static final int measureTextHeight(SpannableStringBuilder $this$measureTextHeight,
                                              TextView textView,
                                              int width) {
        Intrinsics.checkNotNullParameter($this$measureTextHeight, "<this>");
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
                StaticLayout.Builder.obtain($this$measureTextHeight, 0, $this$measureTextHeight.length(), textPaint, referenceWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                        .setIncludePad(includePadding)
                        .build();
        Intrinsics.checkNotNull(staticLayout);

        return staticLayout.getHeight();
    }

    public static final void setBackgroundColorSpan(SpannableStringBuilder $this$setBackgroundColorSpan, Context context, int colorResId, int start, int end) {
        Intrinsics.checkNotNullParameter($this$setBackgroundColorSpan, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE: text inserted at start is covered, text inserted
        // at end is not. colorResId is a resource id, not a color value.
        $this$setBackgroundColorSpan.setSpan(
                new BackgroundColorSpan(ContextCompat.getColor(context, colorResId)),
                start,
                end,
                17
        );
    }

    public static final void setForegroundColorSpan(SpannableStringBuilder $this$setForegroundColorSpan, Context context, int colorResId, int start, int end) {
        Intrinsics.checkNotNullParameter($this$setForegroundColorSpan, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        $this$setForegroundColorSpan.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
                start,
                end,
                17
        );
    }

    public static final void setFontFamilySpan(SpannableStringBuilder $this$setFontFamilySpan, Context context, int fontResId, int start, int end) {
        Intrinsics.checkNotNullParameter($this$setFontFamilySpan, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        // Style 0 is Typeface.NORMAL. Both span variants are built before the API check, so the
        // font resource is loaded either way.
        Typeface typeface = Typeface.create(ResourcesCompat.getFont(context, fontResId), 0);
        CustomTypefaceSpan typefaceSpanCompat = new CustomTypefaceSpan(ResourcesCompat.getFont(context, fontResId));
        // From API 28 a TypefaceSpan wraps the typeface. Older versions use
        // CustomTypefaceSpan.
        if (Build.VERSION.SDK_INT >= 28) {
            $this$setFontFamilySpan.setSpan(
                    new TypefaceSpan(typeface),
                    start,
                    end,
                    17
            );
        } else {
            $this$setFontFamilySpan.setSpan(
                    typefaceSpanCompat,
                    start,
                    end,
                    17
            );
        }
    }

    public static final void setUnderlineSpan(SpannableStringBuilder $this$setUnderlineSpan, int start, int end) {
        Intrinsics.checkNotNullParameter($this$setUnderlineSpan, "<this>");
        $this$setUnderlineSpan.setSpan(
                new UnderlineSpan(),
                start,
                end,
                17
        );
    }
}
