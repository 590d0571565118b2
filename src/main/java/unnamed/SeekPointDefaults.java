/*
 * Returns MediaParser.SeekPoint.START, the seek point at time zero and position zero.
 */
package unnamed;

import android.media.MediaParser;

public abstract class SeekPointDefaults {
    public static MediaParser.SeekPoint getStartSeekPoint() {
        return MediaParser.SeekPoint.START;
    }
}
