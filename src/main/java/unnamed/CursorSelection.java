/*
 * Three constants, in the order Cursor, SelectionStart, SelectionEnd, with an EnumEntries list
 * cached from values() at class load.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CursorSelection {
    Cursor,
    SelectionStart,
    SelectionEnd;

    private static final EnumEntries entries;

    static {
        entries = EnumEntriesKt.enumEntries(CursorSelection.values());
    }
}
