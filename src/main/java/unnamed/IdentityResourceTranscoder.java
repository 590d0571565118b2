/*
 * Glide transcoder that returns the resource unchanged and ignores the options; one shared
 * instance is exposed through getInstance.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public class IdentityResourceTranscoder implements ResourceTranscoder {
    public static final IdentityResourceTranscoder instance = new IdentityResourceTranscoder();

    @Override
    public Resource a(Resource toTranscode, LoadOptions options) {
        return toTranscode;
    }

    public static ResourceTranscoder getInstance() {
        return instance;
    }
}
