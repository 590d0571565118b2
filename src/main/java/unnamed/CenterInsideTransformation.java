/*
 * Glide bitmap transformation that hands resizing to TransformationUtils.c with the requested
 * output width and height. All instances are equal and share one hash code, and each feeds the
 * same identifier bytes into the disk cache key, so Glide treats them as a single transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class CenterInsideTransformation extends BaseBitmapTransformation {
    /**
     * Encoded once with Glide's key charset; changing these bytes changes the cache key, so
     * earlier cached results would no longer match.
     */
    private static final byte[] idBytes =
            "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(Key.CHARSET);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.c(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        return -670243078;
    }
}
