/*
 * Pairs a FormatterStructure with an int padding. The constructor rejects a null formatter but
 * accepts any padding, including zero or negative values.
 */
package unnamed;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlin.jvm.internal.Intrinsics;

public final class PaddedFormatterStructure implements FormatterStructure {
    private final FormatterStructure formatter;
    private final int padding;

    public PaddedFormatterStructure(FormatterStructure formatterStructure, int i) {
        Intrinsics.checkNotNullParameter(formatterStructure, "formatter");
        this.formatter = formatterStructure;
        this.padding = i;
    }
}
