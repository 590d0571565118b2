/*
 * Six alignment choices: none, the four edges, and center.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum Alignment2 {
    NONE,
    RIGHT,
    LEFT,
    CENTER,
    TOP,
    BOTTOM;

    private static final EnumEntries $ENTRIES = EnumEntriesSupport.entriesOf(values());
}
