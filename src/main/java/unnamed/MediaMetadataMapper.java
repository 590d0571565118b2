/*
 * Builds the tracking property map for a media entry by choosing a title and a source with
 * fallbacks, then passing them to MediaTrackingProperties.create along with playback values from
 * an optional status.
 */
package unnamed;

import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;
import au.com.obvelix.pubapps.mediaplayer.model.MediaStatus;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class MediaMetadataMapper {
    public static final Map buildMetadataMap(MediaEntry mediaEntry, MediaStatus mediaStatus, String title, Boolean autoplay) {
        // A null mediaEntry throws here, before any other work.
        Intrinsics.checkNotNullParameter(mediaEntry, "<this>");
        if (title != null) {
            // Only an empty string falls back, so "" becomes the entry's title while " " is kept
            // as given.
            if (title.length() <= 0) {
                title = null;
            }
            if (title == null) {
                title = mediaEntry.getTitle();
            }
        } else {
            title = mediaEntry.getTitle();
        }
        String source = mediaEntry.getSource();
        // A null or empty source becomes the literal "podcast".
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
        // A null mediaStatus turns all four playback values into null; autoplay is passed through
        // unchanged.
        return MediaTrackingProperties.create(title, source, mediaStatus != null ? Long.valueOf(mediaStatus.getPosition()) : null, mediaStatus != null ? mediaStatus.getDuration() : null, mediaStatus != null ? Boolean.valueOf(mediaStatus.isPlaying()) : null, mediaStatus != null ? Float.valueOf(mediaStatus.getSpeed()) : null, autoplay);
    }

    /**
     * Mask bit 2 defaults title to null and bit 4 defaults autoplay to null; other bits are ignored.
     */
    public static Map buildMetadataMap$default(MediaEntry mediaEntry, MediaStatus mediaStatus, String title, Boolean autoplay, int mask, Object obj) {
        if ((mask & 2) != 0) {
            title = null;
        }
        if ((mask & 4) != 0) {
            autoplay = null;
        }
        return buildMetadataMap(mediaEntry, mediaStatus, title, autoplay);
    }
}
