/*
 * Returns the Unicode bidirectional class of a locale's zero digit, read from the first of the ICU
 * digit strings for that locale. It keeps no state, so the one INSTANCE serves all callers.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

public final class DigitDirectionality {
    public static final DigitDirectionality INSTANCE = new DigitDirectionality();

    /**
     * Directionality of the locale's zero digit.
     */
    public final byte getDigitDirectionality(Locale locale) {
        return Character.getDirectionality(CodePoints.codePointAt(DecimalFormatSymbols.getInstance(locale).getDigitStrings()[0], 0));
    }
}
