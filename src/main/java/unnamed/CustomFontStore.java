package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The custom fonts the app has registered: font name to font file path, kept in the
 * "customFonts" preferences.
 */
public class CustomFontStore {
    public static final String PREFERENCES_NAME = "customFonts";

    public final Map<String, Object> fonts = new HashMap<>();
    private final Context context;

    public CustomFontStore(Context context) {
        this.context = context;
    }

    public void addFont(String name, String path) {
        fonts.put(name, path);
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(name, path).apply();
    }
}
