/*
 * Converts a Glide drawable resource by picking a transcoder from the drawable's runtime type. A
 * GifDrawable goes unchanged to the GIF transcoder. A BitmapDrawable has its bitmap rewrapped as a
 * resource, backed by the bitmap pool, and handed to the bitmap transcoder.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class DrawableResourceTranscoder implements ResourceTranscoder
{
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder bitmapTranscoder;
    public final ResourceTranscoder gifTranscoder;

    public DrawableResourceTranscoder(BitmapPool bitmapPool, ResourceTranscoder bitmapTranscoder, ResourceTranscoder gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource transcode(Resource toTranscode, LoadOptions options) {
        // Any other drawable type falls through to a null result. Callers must be ready for that.
        Drawable drawable = (Drawable) toTranscode.get();
        if (drawable instanceof GifDrawable) {
            return this.gifTranscoder.transcode(passThrough(toTranscode), options);
        }

        if (drawable instanceof BitmapDrawable) {
            // The bitmap is taken out of the drawable so the bitmap transcoder receives a bitmap
            // resource rather than a drawable one.
            return this.bitmapTranscoder.transcode(BitmapResourceFactory.obtain(((BitmapDrawable)drawable).getBitmap(), bitmapPool), options);
        }

        return null;
    }

    /**
     * Returns its argument unchanged.
     */
    public static Resource passThrough(Resource resource)
    {
        return resource;
    }
}
