/*
 * A single token kind, JWT, with its entries list cached.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TokenType {
    JWT
    ;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
}
