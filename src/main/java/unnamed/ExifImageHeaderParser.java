/*
 * Implements Glide's image header parser using only EXIF data. Orientation is read through
 * ExifInterface. Image type is always reported as unknown, and multi-picture JPEG detection always
 * returns false, for both buffer and stream input.
 */
package unnamed;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExifImageHeaderParser implements ImageHeaderParser {
    @Override // com.bumptech.glide.load.ImageHeaderParser
    public int getOrientation(ByteBuffer buffer, ArrayPool byteArrayPool) throws IOException {
        // Turns the buffer into a stream and delegates to the stream overload, so both inputs
        // share one orientation rule.
        return getOrientation(ByteBufferStreams.toStream(buffer), byteArrayPool);
    }

    @Override // com.bumptech.glide.load.ImageHeaderParser
    public ImageHeaderParser.ImageType getType(InputStream stream) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override // com.bumptech.glide.load.ImageHeaderParser
    public int getOrientation(InputStream stream, ArrayPool byteArrayPool) throws IOException {
        int orientation = new ExifInterface(stream).getAttributeInt("Orientation", 1);
        // ExifInterface returns the default 1 when the Orientation tag is absent. A stored 0
        // becomes -1, Glide's unknown-orientation value, while a value such as 6 passes through as
        // 6.
        return orientation == 0 ? -1 : orientation;
    }

    @Override // com.bumptech.glide.load.ImageHeaderParser
    public ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override // com.bumptech.glide.load.ImageHeaderParser
    public boolean hasJpegMpf(ByteBuffer byteBuffer, ArrayPool byteArrayPool) {
        return false;
    }

    @Override // com.bumptech.glide.load.ImageHeaderParser
    public boolean hasJpegMpf(InputStream stream, ArrayPool byteArrayPool) {
        return false;
    }
}
