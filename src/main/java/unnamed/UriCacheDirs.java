/*
 * Builds File paths for the uri_cache and uri_cache2 subdirectories under the app's cache
 * directory; constructing a File creates nothing on disk.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public abstract class UriCacheDirs {
    public static File getUriCacheDir(Context context) {
        return new File(context.getCacheDir(), "uri_cache");
    }

    public static File getUriCache2Dir(Context context) {
        return new File(context.getCacheDir(), "uri_cache2");
    }
}
