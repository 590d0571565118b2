/*
 * Returns the BCP 47 language tag of a Locale, such as en-US.
 */
package unnamed;

import java.util.Locale;

public abstract class LocaleUtils {
   public static final String languageTag(Locale locale) {
      return locale.toLanguageTag();
   }
}
