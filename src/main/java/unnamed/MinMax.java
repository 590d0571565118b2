/*
 * Declares two constants, Min and Max, with an EnumEntries value built from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MinMax {
   Min,
   Max;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
