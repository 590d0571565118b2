// Stand-in for the PDF SDK's rendered tile (the SDK can't be had): one rectangle of a page's pixels, or an annotation's painter, placed at x/y on its page.
package unnamed;

import android.graphics.Bitmap;

public class Tile {

    public long id;
    public int page;
    public int type;
    public int sequence;
    public int x;
    public int y;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public boolean highlighted;
    public Bitmap bitmap;
    public TileBitmap renderer;
    public TileImage image;
}
