package unnamed;

import kotlin.enums.EnumEntries;

public enum TokenType {
    JWT
    ;

    /**
     * ENTRIES lists values() in declaration order; JWT is the only entry.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.create(values());
}
