/*
 * Builds Paint and Path objects whose sizes are given in density-independent pixels. One paint
 * fills by tiling the checker_background drawable, one strokes with a fixed color, and the path is
 * a circle of radius 7 dp centred at the origin. Every size goes through dpToPx, so the results
 * follow the context's display density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.TypedValue;

import com.soldebex.pdf.tools.R;

public abstract class PaintFactory {
    public static Paint createCheckerPaint(Context context) {
        Paint paint = new Paint();
        // Each call decodes the drawable again, so every checker paint gets its own bitmap behind
        // a repeating shader.
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.checker_background);
        paint.setShader(new BitmapShader(decodeResource, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        paint.setStrokeWidth(dpToPx(context, 1.5f));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        return paint;
    }

    public static Paint createStrokePaint(Context context) {
        Paint paint = new Paint();
        paint.setColor(-8355712);
        paint.setStrokeWidth(dpToPx(context, 1.5f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        return paint;
    }

    public static Path createCirclePath(Context context) {
        Path path = new Path();
        // The circle is centred at (0, 0), so callers position it by translating the canvas or
        // offsetting the path.
        path.addCircle(0.0f, 0.0f, dpToPx(context, 7.0f), Path.Direction.CW);
        return path;
    }

    public static float dpToPx(Context context, float dp) {
        // 1.5 dp at density 2.0 is 3 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
