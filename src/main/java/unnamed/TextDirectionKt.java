/*
 * Chooses a text direction for a locale from its digit directionality. It uses the API 28 resolver
 * on SDK 28 and later, and the older resolver below that.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class TextDirectionKt {
    public static final int getTextDirection(Locale locale) {
        byte digitDirectionality;
        // Any directionality other than the two right-to-left values, including unknown ones,
        // falls back to left-to-right.
        if (Build.VERSION.SDK_INT >= 28) {
            digitDirectionality = TextDirectionResolverApi28.INSTANCE.getDigitDirectionality(locale);
        } else {
            digitDirectionality = TextDirectionResolver.INSTANCE.getDigitDirectionality(locale);
        }
        // 1 and 2 are the right-to-left directionalities
        return (digitDirectionality == 1 || digitDirectionality == 2) ? TextDirectionType.Companion.rtl() : TextDirectionType.Companion.ltr();
    }
}
