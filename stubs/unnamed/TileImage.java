// Stand-in for the PDF SDK's annotation tile image (the SDK can't be had): a copy of an annotation's pixels and where they sit on the page.
package unnamed;

import android.graphics.Bitmap;

public class TileImage {

    public final Bitmap bitmap;
    public final int x;
    public final int y;

    public TileImage(Bitmap bitmap, int x, int y) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
    }

    public static TileImage copy(TileImage image) {
        return new TileImage(image.bitmap.copy(image.bitmap.getConfig(), false), image.x, image.y);
    }
}
