/*
 * Gives the Unicode bidirectional class of the zero digit a locale uses for number formatting. For
 * example, Latin '0' is European-number and Arabic-Indic zero is Arabic-number.
 */
package unnamed;

import android.icu.text.DecimalFormatSymbols;

import java.util.Locale;

final class TextDirectionResolver {
    public static final TextDirectionResolver INSTANCE = new TextDirectionResolver();

    private TextDirectionResolver() {
    }

    public final byte getDigitDirectionality(Locale locale) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(locale);
        char zeroDigit = symbols.getZeroDigit();

        return Character.getDirectionality(zeroDigit);
    }
}
