package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Six playback error constants. $ENTRIES holds them in declaration order, starting with UNKNOWN.
 */
public enum PlaybackErrorCode {
    UNKNOWN,
    INVALID_PARAMETER_IN_REQUEST,
    HTML_5_PLAYER,
    VIDEO_NOT_FOUND,
    VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER,
    REQUEST_MISSING_HTTP_REFERER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
