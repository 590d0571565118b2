/*
 * Implements MoESharedPreference over an Android SharedPreferences that may be null. Reads go
 * straight to the preferences, and the boolean, int, long and string-set getters fall back to the
 * caller's default when there are none. Writes, including the removal in a, open an editor, apply
 * one change and stop silently if the preferences, the editor or the edit result is null. Each
 * write is a separate editor transaction, so two puts in a row become two independent asynchronous
 * saves.
 */
package unnamed;

import android.content.SharedPreferences;

import com.moengage.core.internal.storage.preference.MoESharedPreference;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferenceWrapper implements MoESharedPreference {
   /**
    * May be null. Every method checks it before use, so a wrapper built with null never reads or
    * writes storage.
    */
   public final SharedPreferences preferences;

   public SharedPreferenceWrapper(SharedPreferences preferences) {
      this.preferences = preferences;
   }

   @Override
   public boolean getBoolean(String key, boolean defaultValue) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         return prefs.getBoolean(key, defaultValue);
      }
      return defaultValue;
   }

   @Override
   public int getInt(String key, int defaultValue) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         return prefs.getInt(key, defaultValue);
      }
      return defaultValue;
   }

   @Override
   public long getLong(String key, long defaultValue) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         return prefs.getLong(key, defaultValue);
      }
      return defaultValue;
   }

   @Override
   public String getString(String key, String defaultValue) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         return prefs.getString(key, defaultValue);
      }
      return null;
   }

   /**
    * defaultValue must be non-null here, and it is also returned when the stored lookup yields
    * null.
    */
   @Override
   public Set<String> getStringSet(String key, Set<String> defaultValue) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(defaultValue, "defaultValue");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         Set<String> stringSet = prefs.getStringSet(key, defaultValue);
         if (stringSet != null) {
            return stringSet;
         }
      }

      return defaultValue;
   }

   @Override
   public void putBoolean(String key, boolean value) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null) {
            SharedPreferences.Editor updated = editor.putBoolean(key, value);
            if (updated != null) {
               updated.apply();
            }
         }
      }

   }

   @Override
   public void putFloat(String key, float value) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null) {
            SharedPreferences.Editor updated = editor.putFloat(key, value);
            if (updated != null) {
               updated.apply();
            }
         }
      }

   }

   @Override
   public void putInt(String key, int value) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null) {
            SharedPreferences.Editor updated = editor.putInt(key, value);
            if (updated != null) {
               updated.apply();
            }
         }
      }

   }

   @Override
   public void putLong(String key, long value) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null) {
            SharedPreferences.Editor updated = editor.putLong(key, value);
            if (updated != null) {
               updated.apply();
            }
         }
      }

   }

   @Override
   public void putString(String key, String value) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(value, "value");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null) {
            SharedPreferences.Editor updated = editor.putString(key, value);
            if (updated != null) {
               updated.apply();
            }
         }
      }

   }

   @Override
   public void putStringSet(String key, Set<String> stringSet) {
      Intrinsics.checkNotNullParameter(key, "key");
      Intrinsics.checkNotNullParameter(stringSet, "stringSet");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null) {
            SharedPreferences.Editor updated = editor.putStringSet(key, stringSet);
            if (updated != null) {
               updated.apply();
            }
         }
      }

   }

   @Override
   public void a(String key) {
      Intrinsics.checkNotNullParameter(key, "key");
      SharedPreferences prefs = this.preferences;
      if (prefs != null) {
         SharedPreferences.Editor editor = prefs.edit();
         if (editor != null) {
            SharedPreferences.Editor updated = editor.remove(key);
            if (updated != null) {
               updated.apply();
            }
         }
      }

   }
}
