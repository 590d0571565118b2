package unnamed;

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class MediaMetadataMapper {
    /**
     * An empty or null title override falls back to the entry title, and an empty or null source
     * becomes "podcast". With no status, position, duration, playing and speed are all null.
     */
    public static final Map buildMetadataMap(MediaEntry mediaEntry, MediaStatus mediaStatus, String str, Boolean bool) {
        Intrinsics.checkNotNullParameter(mediaEntry, "<this>");
        if (str != null) {
            if (str.length() <= 0) {
                str = null;
            }
            if (str == null) {
                str = mediaEntry.getTitle();
            }
        } else {
            str = mediaEntry.getTitle();
        }
        String source = mediaEntry.getSource();
        if (source != null) {
            if (source.length() <= 0) {
                source = null;
            }
            if (source == null) {
                source = "podcast";
            }
        } else {
            source = "podcast";
        }
        return MediaTrackingProperties.create(str, source, mediaStatus != null ? Long.valueOf(mediaStatus.getPosition()) : null, mediaStatus != null ? mediaStatus.getDuration() : null, mediaStatus != null ? Boolean.valueOf(mediaStatus.isPlaying()) : null, mediaStatus != null ? Float.valueOf(mediaStatus.getSpeed()) : null, bool);
    }

    /**
     * Mask bit 2 defaults str to null and bit 4 defaults bool to null; other bits are ignored.
     */
    public static Map buildMetadataMap$default(MediaEntry mediaEntry, MediaStatus mediaStatus, String str, Boolean bool, int i, Object obj) {
        if ((i & 2) != 0) {
            str = null;
        }
        if ((i & 4) != 0) {
            bool = null;
        }
        return buildMetadataMap(mediaEntry, mediaStatus, str, bool);
    }
}
