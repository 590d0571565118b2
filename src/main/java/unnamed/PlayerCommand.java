/*
 * Six player commands. entries holds values() as a Kotlin EnumEntries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlayerCommand {
    MUTE,
    UNMUTE,
    PLAY,
    PAUSE,
    MINIMIZE,
    MAXIMIZE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
