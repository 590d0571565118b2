/*
 * Builds a CacheConfig whose size ScreenMetricsProvider computes for the given context.
 */
package unnamed;

import android.content.Context;

public abstract class SizedCacheFactory {

    public static final CacheConfig createSizedCache(Context context) {
        int size = ScreenMetricsProvider.INSTANCE.computeSize(context);
        return new CacheConfig(size);
    }
}
