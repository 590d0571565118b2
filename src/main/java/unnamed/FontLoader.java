package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads a typeface from a font file path, or from the app's assets when no such file exists.
 */
public class FontLoader {
    private static final Map<String, Typeface> sCache = new HashMap<>();

    /**
     * Returns null when the font can't be loaded. With useCache, a font loaded once is handed out
     * again without reading the file.
     */
    public static Typeface loadTypeface(String path, Context context, boolean useCache) {
        if (path == null) {
            return null;
        }
        synchronized (sCache) {
            if (useCache && sCache.containsKey(path)) {
                return sCache.get(path);
            }
        }
        Typeface typeface = null;
        try {
            File file = new File(path);
            typeface = file.exists() ? Typeface.createFromFile(file) : Typeface.createFromAsset(context.getAssets(), path);
        } catch (Throwable t) {
            typeface = null;
        }
        if (typeface != null) {
            synchronized (sCache) {
                sCache.put(path, typeface);
            }
        }
        return typeface;
    }
}
