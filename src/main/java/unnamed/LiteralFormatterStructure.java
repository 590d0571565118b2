package unnamed;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;

/**
 * Holds one fixed literal string, stored as given.
 */
public final class LiteralFormatterStructure implements FormatterStructure {
    private final String value;

    public LiteralFormatterStructure(String string) {
        Intrinsics.h(string, "string");
        this.value = string;
    }
}
