/*
 * Locale delegate for Compose backed by Android's LocaleList. a wraps each default locale in an
 * m08 inside an n08 and caches that result together with the list it came from. It rebuilds only
 * when LocaleList.getDefault returns a different object. b parses a BCP 47 tag and logs an error
 * when the tag resolves to undetermined.
 */
package unnamed;

import android.os.LocaleList;
import android.util.Log;

import androidx.compose.ui.text.intl.PlatformLocaleDelegate;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class kt implements PlatformLocaleDelegate {
   private LocaleList a;
   private n08 b;
   private final gde c = new gde();

   @Override
   public n08 a() {
      LocaleList localeList = LocaleList.getDefault();
      n08 cached;
      // The lock keeps the cache check and the two cache writes together, so a caller never pairs
      // a new list with an old result.
      synchronized(this.c) {
         cached = this.b;
         // This is an identity comparison, so an equal but different LocaleList object still
         // causes a rebuild.
         if (cached == null || localeList != this.a) {
            int size = localeList.size();
            ArrayList locales = new ArrayList(size);

            for (int i = 0; i < size; i++) {
               locales.add(new m08(localeList.get(i)));
            }

            n08 result = new n08(locales);
            this.a = localeList;
            this.b = result;
            return result;
         }
      }

      return cached;
   }

   @Override
   public Locale b(String languageTag) {
      Locale locale = Locale.forLanguageTag(languageTag);
      // Locale.forLanguageTag does not throw on bad input; an ill-formed tag yields a locale whose
      // tag is und, so this check is the only signal. The locale is still returned.
      if (Intrinsics.areEqual(locale.toLanguageTag(), "und")) {
         Log.e(lt.a(), "The language tag " + languageTag + " is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.");
      }

      return locale;
   }
}
