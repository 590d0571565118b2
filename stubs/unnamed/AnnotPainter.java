// Stand-in for the PDF SDK's annotation appearance data (the SDK can't be had): the pixels and bounds the view hands the tool manager when an annotation is repainted.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class AnnotPainter {

    public final Bitmap bitmap;
    public final int[] pixels;
    public final Rect bounds;
    public final boolean alphaEnabled;

    public AnnotPainter(Bitmap bitmap, int[] pixels, Rect bounds, boolean alphaEnabled) {
        this.bitmap = bitmap;
        this.pixels = pixels;
        this.bounds = bounds;
        this.alphaEnabled = alphaEnabled;
    }
}
