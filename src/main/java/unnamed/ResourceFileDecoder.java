/*
 * Decoder that accepts every File and wraps it unchanged in a LocalFileResource, ignoring width,
 * height and options.
 */
package unnamed;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class ResourceFileDecoder implements ResourceDecoder {
    @Override
    public Resource a(Object source, int width, int height, LoadOptions options) {
        // Both a and b cast source to File, so a source of any other type throws
        // ClassCastException before decoding.
        return decodeFile((File) source, width, height, options);
    }

    @Override
    public boolean b(Object source, LoadOptions options) {
        return handles((File) source, options);
    }

    public Resource decodeFile(File source, int width, int height, LoadOptions options) {
        return new LocalFileResource(source);
    }

    public boolean handles(File source, LoadOptions options) {
        return true;
    }
}
