/*
 * Reads a float from a MediaFormat and returns the given default when the key is absent.
 */
package unnamed;

import android.media.MediaFormat;

public abstract class MediaFormatUtils {
    public static float getFloatOrDefault(MediaFormat format, String key, float defaultValue) {
        return format.getFloat(key, defaultValue);
    }
}
