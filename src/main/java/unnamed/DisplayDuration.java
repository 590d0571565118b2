/*
 * Declares three duration constants and caches them in a Kotlin EnumEntries list built from
 * values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DisplayDuration {
   Short,
   Long,
   Indefinite;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
