package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences of the reader: init stores the application context once; getPreferences
 * returns the app's default preferences file, or the named one. put writes one value of the type
 * it is given, committed at once.
 */
public final class AppPreferencesKt {

    private static Context appContext;

    private AppPreferencesKt() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences() {
        return getPreferences(appContext.getPackageName() + "_preferences");
    }

    public static SharedPreferences getPreferences(String name) {
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        put(getPreferences(), key, value);
    }

    public static void put(SharedPreferences preferences, String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.commit();
    }

    public static void removePreference(String key) {
        getPreferences().edit().remove(key).commit();
    }
}
