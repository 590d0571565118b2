/*
 * Pairs a non-null date-time FormatterStructure with an int width. Both are final, and no behavior
 * of its own is defined here.
 */
package unnamed;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlin.jvm.internal.Intrinsics;

public final class FormatterWrapper implements FormatterStructure {
    public final int width;

    public final FormatterStructure formatter;

    public FormatterWrapper(FormatterStructure formatter, int width) {
        Intrinsics.checkNotNullParameter(formatter, "formatter");
        this.formatter = formatter;
        this.width = width;
    }
}
