/*
 * Glide decoder that accepts only Uris with the android.resource scheme, asks the wrapped
 * ResourceStreamDecoder for a Drawable, then hands that Drawable with the pool and requested size
 * to DrawableTransformer.convert.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class UriResourceDecoder implements ResourceDecoder {
    public final ResourceStreamDecoder delegate;
    public final BitmapPool bitmapPool;

    public UriResourceDecoder(ResourceStreamDecoder decoder, BitmapPool bitmapPool) {
        this.delegate = decoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) {
        // The cast assumes Glide passes a Uri; any other source type throws ClassCastException
        // here.
        return decodeUri((Uri) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        return handlesUri((Uri) source, options);
    }

    public Resource decodeUri(Uri uri, int width, int height, Options options) {
        Resource source = this.delegate.decodeDrawable(uri, width, height, options);
        // A null result from the delegate is returned as is, telling Glide this decoder produced
        // nothing.
        if (source == null) {
            return null;
        }
        Drawable drawable = (Drawable) source.get();
        return DrawableTransformer.convert(bitmapPool, drawable, width, height);
    }

    public boolean handlesUri(Uri uri, Options options) {
        return "android.resource".equals(uri.getScheme());
    }
}
