/*
 * Two export formats; entries holds their EnumEntries list built from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ExportFormat {
    SOURCE_CODE,
    FILE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
