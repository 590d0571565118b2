/*
 * Holds a number-getting function and a minimum digit count for a formatter, and rejects counts
 * outside 0 to 9 at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;
import kotlin.jvm.internal.Intrinsics;

public final class PaddedNumberStructure implements FormatterStructure {
    private final Function1 number;

    private final int minDigits;

    public PaddedNumberStructure(Function1 number, int minDigits) {
        Intrinsics.checkNotNullParameter(number, "number");
        this.number = number;
        this.minDigits = minDigits;
        // For example, -1 fails here as negative and 10 fails below as exceeding an Int, while 0
        // and 9 are both accepted.
        if (!(minDigits >= 0)) {
            String message = ("The minimum number of digits (" + minDigits + ") is negative").toString();
            throw new IllegalArgumentException(message);
        }
        if (!(minDigits <= 9)) {
            String message = ("The minimum number of digits (" + minDigits + ") exceeds the length of an Int").toString();
            throw new IllegalArgumentException(message);
        }
    }
}
