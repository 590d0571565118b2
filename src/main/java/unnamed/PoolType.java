/*
 * Lists three pool kinds and keeps their Kotlin EnumEntries list in a private static field.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PoolType {
    UNRESTRICTED_POOL_SIZE,
    RESTRICTED_POOL_SIZE,
    SCHEDULED_POOL;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
