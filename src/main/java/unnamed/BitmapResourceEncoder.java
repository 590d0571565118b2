/*
 * Lets a delegate encoder write the bitmap that sits inside a drawable resource. The drawable's
 * bitmap is rewrapped as a pooled bitmap resource and passed on with the same file and options.
 * Both a and b forward to the delegate, so the encoding strategy always comes from the delegate.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;

/**
 * Encodes {@link BitmapDrawable} {@link com.bumptech.glide.load.engine.Resource}s by wrapping
 * their bitmap with the pool and handing it to the delegate encoder.
 */
public class BitmapResourceEncoder implements ResourceEncoder {
    private final BitmapPool bitmapPool;
    private final ResourceEncoder encoder;

    public BitmapResourceEncoder(BitmapPool bitmapPool, ResourceEncoder encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    public EncodingStrategy a(LoadOptions options) {
        return encoder.a(options);
    }

    @Override
    public boolean b(Object resource, File file, LoadOptions options) {
        return encodeBitmap((Resource) resource, file, options);
    }

    public boolean encodeBitmap(Resource resource, File file, LoadOptions options) {
        // The resource's get() must return a BitmapDrawable, or this cast throws
        // ClassCastException. The new wrapper is built with the same bitmapPool each time.
        BitmapDrawable drawable = (BitmapDrawable) resource.get();
        Bitmap bitmap = drawable.getBitmap();
        return encoder.b(new PooledBitmapResource(bitmap, bitmapPool), file, options);
    }
}
