/*
 * Encodes a Glide resource that holds a BitmapDrawable by taking out its Bitmap and passing it to
 * an inner encoder. Both the encode-strategy query and the encode call go to that inner encoder,
 * so the inner encoder decides the format and reports success.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.File;

public class BitmapDrawableEncoder implements ResourceEncoder {
    public final BitmapPool bitmapPool;
    public final ResourceEncoder encoder;

    public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override // com.bumptech.glide.load.ResourceEncoder
    public ly4 a(LoadOptions loadOptions) {
        return this.encoder.a(loadOptions);
    }

    @Override
    public boolean b(Object obj, File file, LoadOptions loadOptions) {
        return encodeResource((Resource) obj, file, loadOptions);
    }

    public boolean encodeResource(Resource resource, File file, LoadOptions loadOptions) {
        // The cast throws ClassCastException if the resource holds any other drawable type; the
        // bitmap pool travels with the bitmap in the wrapper handed to the inner encoder.
        return this.encoder.b(new BitmapResourceFactory(((BitmapDrawable) resource.get()).getBitmap(), this.bitmapPool), file, loadOptions);
    }
}
