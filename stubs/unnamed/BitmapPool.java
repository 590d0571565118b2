// Stand-in for the PDF SDK's bitmap pool (the SDK can't be had): keeps released bitmaps and hands one of the asked size back out instead of allocating a new one.
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BitmapPool {

    private static final int MAX_POOLED = 8;
    private static final BitmapPool INSTANCE = new BitmapPool();

    private final List<Bitmap> pool = new ArrayList<>();
    private boolean enabled = true;

    public static BitmapPool getInstance() {
        return INSTANCE;
    }

    /** A pooled mutable bitmap of exactly this size, or a new one. */
    public synchronized Bitmap obtain(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        for (Iterator<Bitmap> it = pool.iterator(); it.hasNext(); ) {
            Bitmap bitmap = it.next();
            if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                it.remove();
                bitmap.eraseColor(0);
                return bitmap;
            }
        }
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    public synchronized void release(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) {
            return;
        }
        if (!enabled || pool.size() >= MAX_POOLED) {
            bitmap.recycle();
            return;
        }
        pool.add(bitmap);
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void clear() {
        for (Bitmap bitmap : pool) {
            bitmap.recycle();
        }
        pool.clear();
    }
}
