// Stand-in for the PDF SDK's annotation painter (the SDK can't be had): an annotation's pixels, from a Bitmap or a raw ARGB array, drawn into its bounds.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class TileBitmap {

    private final Bitmap bitmap;
    private final int[] pixels;
    private final Rect bounds = new Rect();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean alphaEnabled = true;

    public TileBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.pixels = null;
    }

    public TileBitmap(int[] pixels) {
        this.bitmap = null;
        this.pixels = pixels;
    }

    public void setBounds(Rect bounds) {
        this.bounds.set(bounds);
    }

    public void setAlphaEnabled(boolean alphaEnabled) {
        this.alphaEnabled = alphaEnabled;
    }

    /** Draws the pixels with their top-left at (x, y), scaled by the given factors. */
    public void draw(Canvas canvas, int x, int y, double scaleX, double scaleY, double strokeScaleX, double strokeScaleY) {
        int width = bounds.width();
        int height = bounds.height();
        if (width <= 0 || height <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.scale((float) scaleX, (float) scaleY);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), paint);
        } else if (pixels != null && pixels.length >= width * height) {
            canvas.drawBitmap(pixels, 0, width, 0, 0, width, height, alphaEnabled, paint);
        }
        canvas.restore();
    }

    public static AnnotPainter extractData(TileBitmap tileBitmap) {
        if (tileBitmap == null) {
            return null;
        }
        return new AnnotPainter(tileBitmap.bitmap, tileBitmap.pixels, new Rect(tileBitmap.bounds), tileBitmap.alphaEnabled);
    }
}
