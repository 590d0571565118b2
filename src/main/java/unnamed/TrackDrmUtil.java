package unnamed;

import android.media.DrmInitData;
import android.media.MediaParser;

// Java helpers to access DRM for MediaParser
public abstract class TrackDrmUtil {
    /**
     * Reads the drmInitData field of the parser's track data and returns it as is.
     */
    public static DrmInitData getDrmInitData(MediaParser.TrackData trackData) {
        return trackData.drmInitData;
    }
}
