/*
 * Static helper that returns the color space reported by an ImageDecoder.ImageInfo.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

public abstract class ImageInfoHelper {
    public static ColorSpace colorSpaceOf(ImageDecoder.ImageInfo imageInfo) {
        return imageInfo.getColorSpace();
    }
}
