/*
 * Draws an emoji span with background handling. draw first resolves a paint from the character
 * styles over the span's range and fills the span's box with that paint's bgColor when it is
 * non-zero. It then fills the box with a shared default paint when EmojiCompat.c().l() is true,
 * and passes the canvas, x, baseline and chosen paint to the rasterizer. The resolved paint may be
 * a per-instance workPaint that is reused on every draw, and the default paint is a static created
 * on first use.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;

import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

public final class BackgroundEmojiSpan extends RasterizedEmojiSpan {
    /**
     * Shared by every instance; built once on first request, so its color is read from
     * EmojiCompat.c().e() only at that moment.
     */
    public static Paint defaultPaint = null;
    public TextPaint workPaint = null;

    public BackgroundEmojiSpan(TypefaceEmojiRasterizer typefaceEmojiRasterizer) {
        super(typefaceEmojiRasterizer);
    }

    public static Paint getDefaultBackgroundPaint() {
        if (defaultPaint == null) {
            TextPaint textPaint = new TextPaint();
            defaultPaint = textPaint;
            textPaint.setColor(EmojiCompat.c().e());
            defaultPaint.setStyle(Paint.Style.FILL);
        }
        return defaultPaint;
    }

    /**
     * Returns the caller's paint, or null if it is not a TextPaint, when the text is not Spanned
     * or when this span is the only CharacterStyle on the range. Otherwise it copies the paint
     * into workPaint and applies the draw state of each style that is not metric-affecting, so
     * another span's color or bgColor takes effect. The returned workPaint is the same object on
     * every call.
     */
    public final TextPaint resolvePaint(CharSequence charSequence, int i, int i2, Paint paint) {
        if (!(charSequence instanceof Spanned)) {
            if (paint instanceof TextPaint) {
                return (TextPaint) paint;
            }
            return null;
        }
        CharacterStyle[] spans = ((Spanned) charSequence).getSpans(i, i2, CharacterStyle.class);
        if (spans.length == 0 || (spans.length == 1 && spans[0] == this)) {
            if (paint instanceof TextPaint) {
                return (TextPaint) paint;
            }
            return null;
        } else {
            TextPaint textPaint = this.workPaint;
            if (textPaint == null) {
                textPaint = new TextPaint();
                this.workPaint = textPaint;
            }
            textPaint.set(paint);
            for (CharacterStyle characterStyle : spans) {
                if (!(characterStyle instanceof MetricAffectingSpan)) {
                    characterStyle.updateDrawState(this.workPaint);
                }
            }
            return this.workPaint;
        }
    }

    /**
     * Saves the paint's color and style, fills left f to right f2 and top f3 to bottom f4 with
     * bgColor, then restores both so the glyphs drawn next with this paint keep their text color.
     */
    public void drawBackground(Canvas canvas, TextPaint textPaint, float f, float f2, float f3, float f4) {
        int color = textPaint.getColor();
        Paint.Style style = textPaint.getStyle();
        textPaint.setColor(textPaint.bgColor);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(f, f3, f2, f4, textPaint);
        textPaint.setStyle(style);
        textPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        TextPaint resolvePaint = resolvePaint(charSequence, i, i2, paint);
        // A bgColor of 0 is fully transparent, so the fill is skipped; a null paint also skips it.
        if (!(resolvePaint == null || resolvePaint.bgColor == 0)) {
            drawBackground(canvas, resolvePaint, f, f + getSpanWidth(), i3, i5);
        }
        // Falls back to the caller's paint when no TextPaint could be resolved.
        Paint textPaint = resolvePaint == null ? paint : resolvePaint;
        if (EmojiCompat.c().l()) {
            canvas.drawRect(f, (float) i3, f + getSpanWidth(), (float) i5, getDefaultBackgroundPaint());
        }
        getRasterizer().a(canvas, f, (float) i4, textPaint);
    }
}
