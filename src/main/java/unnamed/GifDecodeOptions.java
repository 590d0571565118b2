/*
 * Declares two Glide Option constants, each made by Option.f from a key string and a value:
 * ImageDecodeFormat.DEFAULT and Boolean.FALSE.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public abstract class GifDecodeOptions {
    public static final Option DECODE_FORMAT = Option.f("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat", ImageDecodeFormat.DEFAULT);
    public static final Option DISABLE_ANIMATION = Option.f("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", Boolean.FALSE);
}
