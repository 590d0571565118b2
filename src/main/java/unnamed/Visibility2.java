/*
 * Two-state visibility flag, Shown or Hidden, with its constants also kept as an EnumEntries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Visibility2 {
    Shown,
    Hidden;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

}
