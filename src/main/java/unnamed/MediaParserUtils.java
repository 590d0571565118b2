/*
 * Static helper that returns the byte length reported by a MediaParser input reader.
 */
package unnamed;

import android.media.MediaParser;

public abstract class MediaParserUtils {
    public static long readLength(MediaParser.InputReader reader) {
        return reader.getLength();
    }
}
