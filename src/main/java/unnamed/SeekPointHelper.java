/*
 * Reads the position field from an Android MediaParser seek point.
 */
package unnamed;

import android.media.MediaParser;

public final class SeekPointHelper {

    public static long getPosition(MediaParser.SeekPoint seekPoint) {
        return seekPoint.position;
    }

}
