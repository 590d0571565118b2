/*
 * Holds a fixed string as a formatter structure element; the constructor rejects a null string
 * through Kotlin's null check before storing it.
 */
package unnamed;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlin.jvm.internal.Intrinsics;

public final class LiteralFormatterStructure implements FormatterStructure {
    private final String value;

    public LiteralFormatterStructure(String string) {
        Intrinsics.checkNotNullExpressionValue(string, "string");
        this.value = string;
    }
}
