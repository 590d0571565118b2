/*
 * Reads a long entry from a MediaFormat, returning the given default when the key is absent.
 */
package unnamed;

import android.media.MediaFormat;

public abstract class MediaFormatUtil {
    public static long getLongOrDefault(MediaFormat mediaFormat, String key, long defaultValue) {
        return mediaFormat.getLong(key, defaultValue);
    }
}
