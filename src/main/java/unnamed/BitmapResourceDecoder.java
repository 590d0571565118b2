/*
 * Wraps a Bitmap that is already decoded in a Glide resource, without decoding anything. The
 * untyped interface methods a and b cast the source to Bitmap and forward to the typed helpers.
 * The helpers accept every bitmap and wrap it in BitmapResource, which takes its size from
 * TransformSizeUtils.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

/**
 * A decoder that wraps an already decoded bitmap in a resource.
 */
public final class BitmapResourceDecoder implements ResourceDecoder {
    @Override
    public boolean b(Object source, LoadOptions options) {
        return handlesBitmap((Bitmap) source, options);
    }

    /**
     * The requested width and height are ignored, so the bitmap is wrapped at its own size.
     */
    public Resource decodeBitmap(Bitmap source, int width, int height, LoadOptions options) {
        return new BitmapResource(source);
    }

    /**
     * Accepts every bitmap whatever the options, so a source is rejected only when its cast to
     * Bitmap fails.
     */
    public boolean handlesBitmap(Bitmap bitmap, LoadOptions options) {
        return true;
    }

    @Override
    public Resource a(Object source, int width, int height, LoadOptions options) {
        return decodeBitmap((Bitmap) source, width, height, options);
    }

    /** A simple [Resource] implementation that wraps a [Bitmap]. */
    public static final class BitmapResource implements Resource {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public void a() {
        }

        @Override
        public Class b() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            return TransformSizeUtils.getBitmapByteSize(bitmap);
        }
    }
}
