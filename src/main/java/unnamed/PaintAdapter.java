/*
 * Converts between Compose paint encodings and android.graphics.Paint: getters turn the native
 * paint's alpha, color, filter flag, cap and join into Compose values, and setters write Compose
 * values back, along with style, blend mode, shader, path effect and color filter. Every method is
 * static and works only on the paint passed in, so the class holds no state. createPaint and
 * wrapPaint return Compose Paint objects backed by AndroidPaint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;

import androidx.compose.ui.graphics.AndroidPaint;
import androidx.compose.ui.graphics.Paint;
import androidx.compose.ui.graphics.PathEffect;
import androidx.compose.ui.text.style.ColorStyle;

public abstract class PaintAdapter {
    public static final Paint createPaint() {
        return new AndroidPaint();
    }

    public static final Paint wrapPaint(android.graphics.Paint paint) {
        return new AndroidPaint(paint);
    }

    public static final float getAlphaFraction(android.graphics.Paint paint) {
        // Scales the 0 to 255 alpha into 0 to 1; for example 128 gives about 0.502.
        return paint.getAlpha() / 255.0f;
    }

    public static final long getColorValue(android.graphics.Paint paint) {
        return ColorConversions.fromArgb(paint.getColor());
    }

    /**
     * Only two qualities can be read back, since the paint stores a single flag: filtering off
     * gives none, on gives low, whatever quality was set.
     */
    public static final int getFilterQuality(android.graphics.Paint paint) {
        if (!paint.isFilterBitmap()) {
            return ImageFilterQuality.Companion.none();
        }
        return ImageFilterQuality.Companion.low();
    }

    public static final int getStrokeCapValue(android.graphics.Paint paint) {
        Cap strokeCap = paint.getStrokeCap();
        // A null cap and BUTT both come back as butt.
        if (strokeCap == null) {
            return ColorCategory.Companion.butt();
        }
        switch (strokeCap) {
            case ROUND:
                return ColorCategory.Companion.round();
            case SQUARE:
                return ColorCategory.Companion.square();
            default:
                return ColorCategory.Companion.butt();
        }
    }

    public static final int getStrokeJoinValue(android.graphics.Paint paint) {
        Join strokeJoin = paint.getStrokeJoin();
        // A null join and MITER both come back as miter.
        if (strokeJoin == null) {
            return ColorStyle.Companion.miter();
        }
        switch (strokeJoin) {
            case BEVEL:
                return ColorStyle.Companion.bevel();
            case ROUND:
                return ColorStyle.Companion.round();
            default:
                return ColorStyle.Companion.miter();
        }
    }

    public static final float getStrokeMiter(android.graphics.Paint paint) {
        return paint.getStrokeMiter();
    }

    public static final float getStrokeWidth(android.graphics.Paint paint) {
        return paint.getStrokeWidth();
    }

    public static final android.graphics.Paint createNativePaint() {
        return new android.graphics.Paint(7);
    }

    public static final void setAlphaFraction(android.graphics.Paint paint, float f) {
        // Math.rint rounds to the nearest integer with ties to even, so 0.5 gives 127.5 and then
        // 128; no clamping happens here, so the range rests on the caller and on setAlpha.
        paint.setAlpha((int) Math.rint(f * 255.0f));
    }

    public static final void setBlendModeValue(android.graphics.Paint paint, int i) {
        // From API 29 the mode goes through PaintBlendModes; below that it is set as a
        // PorterDuffXfermode built from a_2.b(i).
        if (Build.VERSION.SDK_INT >= 29) {
            PaintBlendModes.INSTANCE.applyBlendMode(paint, i);
            return;
        }
        paint.setXfermode(new PorterDuffXfermode(androidx.compose.ui.graphics.a_2.b(i)));
    }

    public static final void setColorValue(android.graphics.Paint paint, long j) {
        paint.setColor(ColorConversions.toArgb(j));
    }

    public static final void setColorFilter(android.graphics.Paint paint, androidx.compose.ui.graphics.h filter) {
        ColorFilter colorFilter = null;
        // A null filter clears any color filter already on the paint.
        if (filter != null) {
            colorFilter = ColorFilterAdapter.toNative(filter);
        }
        paint.setColorFilter(colorFilter);
    }

    public static final void setFilterQuality(android.graphics.Paint paint, int i) {
        // Any value other than none turns bitmap filtering on, which matches how getFilterQuality
        // reads it back as low.
        paint.setFilterBitmap(!ImageFilterQuality.equalsValue(i, ImageFilterQuality.Companion.none()));
    }

    public static final void setPathEffect(android.graphics.Paint paint, PathEffect pathEffect) {
        paint.setPathEffect(PathEffects.requireNative(pathEffect));
    }

    public static final void setShader(android.graphics.Paint paint, Shader shader) {
        paint.setShader(shader);
    }

    public static final void setStrokeCapValue(android.graphics.Paint paint, int i) {
        // square and round map directly; butt and any unknown value give BUTT.
        paint.setStrokeCap(ColorCategory.equalsValue(i, ColorCategory.Companion.square()) ? Cap.SQUARE : ColorCategory.equalsValue(i, ColorCategory.Companion.round()) ? Cap.ROUND : ColorCategory.equalsValue(i, ColorCategory.Companion.butt()) ? Cap.BUTT : Cap.BUTT);
    }

    public static final void setStrokeJoinValue(android.graphics.Paint paint, int i) {
        // miter, bevel and round map directly; any unknown value gives MITER.
        paint.setStrokeJoin(ColorStyle.equalsValue(i, ColorStyle.Companion.miter()) ? Join.MITER : ColorStyle.equalsValue(i, ColorStyle.Companion.bevel()) ? Join.BEVEL : ColorStyle.equalsValue(i, ColorStyle.Companion.round()) ? Join.ROUND : Join.MITER);
    }

    public static final void setStrokeMiter(android.graphics.Paint paint, float f) {
        paint.setStrokeMiter(f);
    }

    public static final void setStrokeWidth(android.graphics.Paint paint, float f) {
        paint.setStrokeWidth(f);
    }

    public static final void setStyleValue(android.graphics.Paint paint, int i) {
        // Only stroke gives STROKE; every other value gives FILL, so FILL_AND_STROKE is never set
        // here.
        paint.setStyle(PaintStyles.equalsValue(i, PaintStyles.Companion.stroke()) ? Style.STROKE : Style.FILL);
    }
}
