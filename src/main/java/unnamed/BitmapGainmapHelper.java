/*
 * Attaches the given Gainmap to a Bitmap through Bitmap.setGainmap in one static call.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Gainmap;

public abstract class BitmapGainmapHelper {
    public static void attachGainmap(Bitmap hdrBitmap, Gainmap gainmap) {
        hdrBitmap.setGainmap(gainmap);
    }
}
