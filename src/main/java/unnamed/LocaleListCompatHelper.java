/*
 * Converts between a Configuration's platform LocaleList and LocaleListCompat by delegating to the
 * API 24 locale accessors on Configuration.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleListCompatHelper {
    public static void setLocaleList(Configuration configuration, LocaleListCompat localeListCompat) {
        Api24Impl.setPlatformLocales(configuration, localeListCompat);
    }

    public static LocaleListCompat getLocaleList(Configuration configuration) {
        return LocaleListCompat.wrap(Api24Impl.getPlatformLocales(configuration));
    }

    abstract static class Api24Impl {
        static LocaleList getPlatformLocales(Configuration configuration) {
            return configuration.getLocales();
        }

        static void setPlatformLocales(Configuration configuration, LocaleListCompat localeListCompat) {
            // unwrap returns the wrapped platform LocaleList typed as Object, hence the cast.
            configuration.setLocales((LocaleList) localeListCompat.unwrap());
        }
    }
}
